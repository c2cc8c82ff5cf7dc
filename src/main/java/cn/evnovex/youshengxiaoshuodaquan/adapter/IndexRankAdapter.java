/*
 * Renders rank blocks, each a title, a nested vertical list of albums through TCBooksAdapter, and
 * a "more" text. Album taps go to the shared RvItemClickInterface; a "more" tap reports the
 * block's order to bottomClickListener. Each block's album listener is handed over when the block
 * is bound, while the "more" listener is read at tap time.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.bean.IndexRankEntity;

import fm.qingting.qtsdk.entity.Channel;

import java.util.List;

/**
 * Rank blocks: a title, the block's albums as book rows and its "more" link, which calls
 * bottomClick with the block's order.
 */
public class IndexRankAdapter extends RecyclerView.Adapter<IndexRankAdapter.ViewHolder> {

    private List<IndexRankEntity> entities;
    /**
     * Used as the context for each nested list's adapter and layout manager.
     */
    private Activity mActivity;
    private RvItemClickInterface<Channel> rvItemClickInterface;
    private IndeRankBottomClickListener bottomClickListener;

    public IndexRankAdapter(List<IndexRankEntity> entities, Activity mActivity) {
        this.entities = entities;
        this.mActivity = mActivity;
    }

    public void setRvItemClickInterface(RvItemClickInterface<Channel> rvItemClickInterface) {
        this.rvItemClickInterface = rvItemClickInterface;
    }

    public void setBottomClickListener(IndeRankBottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IndexRankEntity entity = entities.get(position);
        holder.item_title_tv.setText(entity.getTitle());
        holder.item_title2_tv.setText(entity.getMoreText());
        // A new inner adapter is built on every bind from the block's channels; "0" is passed
        // unchanged as its last argument.
        TCBooksAdapter booksAdapter = new TCBooksAdapter(mActivity, entity.getChannels(), R.layout.item_booklist_new, "0");
        // The current value is handed over now, so setting the listener after a block is bound
        // does not reach that block until it is bound again.
        booksAdapter.setRvItemClickInterface(rvItemClickInterface);
        holder.item_rv.setLayoutManager(new LinearLayoutManager(mActivity));
        holder.item_rv.setAdapter(booksAdapter);
        holder.item_title2_tv.setOnClickListener(v -> {
            // The field is read when tapped, so a listener set after binding still applies; with
            // none set, the tap does nothing.
            if (bottomClickListener != null) bottomClickListener.bottomClick(entity.getOrder());
        });
    }

    @Override
    public int getItemCount() {
        // A null block list gives no rows.
        return entities == null ? 0 : entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_title_tv;
        TextView item_title2_tv;
        RecyclerView item_rv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_title_tv = itemView.findViewById(R.id.item_title_tv);
            item_title2_tv = itemView.findViewById(R.id.item_title2_tv);
            item_rv = itemView.findViewById(R.id.item_rv);
        }
    }
}
