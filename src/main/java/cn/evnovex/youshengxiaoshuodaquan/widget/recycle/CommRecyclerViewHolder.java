/*
 * ViewHolder that caches findViewById results by id, so repeated binds of a recycled row look each
 * view up once. setText returns the holder, so calls can be chained.
 */
package cn.evnovex.youshengxiaoshuodaquan.widget.recycle;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that finds (and keeps) the row's views by id.
 */
public class CommRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public CommRecyclerViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        // A miss searches the row and caches the result; a null from an absent id is read as a
        // miss again, so that id is searched on every call.
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: the caller's expected type must match the view, or a ClassCastException
        // is thrown where the result is used.
        return (V) view;
    }

    public CommRecyclerViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public Context getContext() {
        return mConvertView.getContext();
    }

    public View getmConvertView() {
        return mConvertView;
    }
}
