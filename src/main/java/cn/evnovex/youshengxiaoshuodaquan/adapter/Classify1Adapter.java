/*
 * Renders category groups as rows, each a head name above a nested three-column grid filled by the
 * inner TagAdapter. Taps on the head and on every grid cell go through click, which forwards them
 * only while a listener is set, so taps before setClickInterface are dropped. A null group list
 * renders no rows.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.bean.Classify1Entity;
import cn.evnovex.youshengxiaoshuodaquan.widget.NoScrollGridLayoutManager;

import fm.qingting.qtsdk.entity.Category;

import java.util.List;

/**
 * Category groups: the head category's name, then the group's categories in three columns. A
 * tap on either calls onCategoryItemClick with that category (null for an empty head).
 */
public class Classify1Adapter extends RecyclerView.Adapter<Classify1Adapter.ViewHolder> {

    /**
     * Held by reference; whoever changes it must notify the adapter.
     */
    private List<Classify1Entity> entities;
    /**
     * May stay null; click checks it before each call.
     */
    private ClassifyItemClickInterface clickInterface;

    public Classify1Adapter(List<Classify1Entity> entities) {
        this.entities = entities;
    }

    public void setClickInterface(ClassifyItemClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Classify1Entity entity = entities.get(position);
        Category head = entity.getCategory();
        // A null head shows empty text but stays tappable and then passes null to the listener.
        holder.item_title_tv.setText(head == null ? "" : head.getName());
        holder.item_title_tv.setOnClickListener(v -> click(head));
        // A new layout manager and inner adapter are set on each bind, because a recycled row may
        // have shown another group before.
        holder.item_rv.setLayoutManager(new NoScrollGridLayoutManager(holder.itemView.getContext(), 3));
        holder.item_rv.setAdapter(new TagAdapter(entity.getCategories()));
    }

    /**
     * Used by both levels; TagAdapter is an inner class so it can call this method.
     */
    private void click(Category category) {
        if (clickInterface != null) clickInterface.onCategoryItemClick(category);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_title_tv;
        RecyclerView item_rv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_title_tv = itemView.findViewById(R.id.item_title_tv);
            item_rv = itemView.findViewById(R.id.item_rv);
        }
    }

    /** The categories of one group, each a name to tap. */
    class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * May be null, which gives zero cells.
         */
        private final List<Category> categories;

        TagAdapter(List<Category> categories) {
            this.categories = categories;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The cell's root view is used as the holder's item view; onBindViewHolder casts it to
            // TextView, so item_classify_tag's root has to be one.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_tag, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Category category = categories.get(position);
            ((TextView) holder.itemView).setText(category.getName());
            // Each cell's listener captures its own category, and rebinding replaces it.
            holder.itemView.setOnClickListener(v -> click(category));
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.size();
        }
    }
}
