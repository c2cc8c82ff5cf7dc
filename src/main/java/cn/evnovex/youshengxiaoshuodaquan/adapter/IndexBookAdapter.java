/*
 * Shows albums as cover-and-title cells, with each cover loaded by Glide from the medium thumb.
 * Taps go to TuijianInterface.bookClick only while a listener is set. A null list shows no cells;
 * the grid's layout manager is set by whoever hosts the list.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.R;

import com.bumptech.glide.Glide;

import fm.qingting.qtsdk.entity.Channel;

import java.util.List;

/**
 * Albums of a recommend section as a grid of cover and title; a tap calls bookClick.
 */
public class IndexBookAdapter extends RecyclerView.Adapter<IndexBookAdapter.ViewHolder> {

    /**
     * Held by reference; whoever changes it must notify the adapter.
     */
    private List<Channel> channels;
    private TuijianInterface tuijianInterface;

    public IndexBookAdapter(List<Channel> channels) {
        this.channels = channels;
    }

    public void setTuijianInterface(TuijianInterface tuijianInterface) {
        this.tuijianInterface = tuijianInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Channel channel = channels.get(position);
        holder.book_title_tv.setText(channel.getTitle());
        // Each bind starts a new load into the cell's image view, so a recycled cell gets the new
        // cover.
        Glide.with(holder.itemView.getContext()).load(channel.getThumbs().getMediumThumb()).into(holder.book_cover_iv);
        // The listener captures this position's channel and reads tuijianInterface at tap time, so
        // it uses the listener set at that moment.
        holder.itemView.setOnClickListener(v -> {
            if (tuijianInterface != null) tuijianInterface.bookClick(channel);
        });
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView book_cover_iv;
        TextView book_title_tv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            book_cover_iv = itemView.findViewById(R.id.book_cover_iv);
            book_title_tv = itemView.findViewById(R.id.book_title_tv);
        }
    }
}
