/*
 * Generic RecyclerView adapter that inflates one fixed layout for each row into a
 * CommRecyclerViewHolder. It passes the item at that position to the subclass's convert to fill
 * the row. Because the list is held by reference, callers change it in place and then call a
 * notify method.
 */
package cn.evnovex.youshengxiaoshuodaquan.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.widget.recycle.CommRecyclerViewHolder;

import java.util.List;

/**
 * One row layout for every item of the list it is given (the list is held, not copied); convert
 * binds an item to its row.
 */
public abstract class BaseRefreshAdapter<T> extends RecyclerView.Adapter<CommRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    private final int mLayoutRes;

    public BaseRefreshAdapter(Context context, List<T> list, int layoutRes) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutRes = layoutRes;
    }

    public abstract void convert(CommRecyclerViewHolder holder, T item);

    @NonNull
    @Override
    public CommRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommRecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommRecyclerViewHolder holder, int position) {
        convert(holder, mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists;
        // onBindViewHolder is then never asked for a position.
        return mList == null ? 0 : mList.size();
    }
}
