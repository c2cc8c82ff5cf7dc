/*
 * Builds the recommendation page as a vertical list of sections, each described by an
 * IndexTuijianEntity whose layout_type picks one of three row layouts. Each section holds a nested
 * RecyclerView: type "0" shows top entries in a three-column staggered grid, "1" shows channels in
 * a non-scrolling three-column grid, and "2" shows channels as a single-column list through
 * TCBooksAdapter. One TuijianInterface is passed to every nested adapter and also receives the
 * "more" link taps, which turn a section into a Category.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.bean.IndexTuijianEntity;
import cn.evnovex.youshengxiaoshuodaquan.widget.NoScrollGridLayoutManager;

import fm.qingting.qtsdk.entity.Category;

import java.util.List;

public class TuijianAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private List<IndexTuijianEntity> entities;
    /**
     * View types returned by getItemViewType; each maps to one ViewHolder class in
     * onCreateViewHolder.
     */
    private static final int LAYOUT_TOP = 0;
    private static final int LAYOUT_CONTENT1 = 1;
    private static final int LAYOUT_CONTENT2= 2;

    public TuijianAdapter(List<IndexTuijianEntity> entities,Activity mActivity) {
        this.entities = entities;
        this.mActivity = mActivity;
    }

    @Override
    public int getItemViewType(int position) {
        // layout_type must be non-null because equals is called on it; any value other than "0",
        // "1" or "2" falls back to the first content layout.
        String type = entities.get(position).getLayout_type();
        if(type.equals("0")) return LAYOUT_TOP;
        if(type.equals("1")) return LAYOUT_CONTENT1;
        if(type.equals("2")) return LAYOUT_CONTENT2;
        return LAYOUT_CONTENT1;
    }

    /**
     * Handed to nested adapters when a row is bound, so it must be set before rows bind for their
     * item taps to be reported; the "more" links read it at tap time instead.
     */
    private TuijianInterface tuijianInterface;

    public void setTuijianInterface(TuijianInterface tuijianInterface) {
        this.tuijianInterface = tuijianInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == LAYOUT_TOP){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuijian1,parent,false);
            return new ViewHolder1(view);
        }else if(viewType == LAYOUT_CONTENT1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuijian2,parent,false);
            return new ViewHolder2(view);
        }else if(viewType == LAYOUT_CONTENT2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuijian3,parent,false);
            return new ViewHolder3(view);
        }
        // Reached only if viewType is none of the three constants, which getItemViewType never
        // returns; it builds the same row as LAYOUT_CONTENT1.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuijian2,parent,false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IndexTuijianEntity entity = entities.get(position);
        if(holder instanceof ViewHolder1){
            // A section whose list is null or empty is left without a nested adapter.
            if (entity.getTops() == null || entity.getTops().size() == 0) return;
            ViewHolder1 viewHolder1 = (ViewHolder1)holder;
            // A fresh child adapter is created on every bind, so a recycled holder always shows
            // the current entity's list.
            TuijianTopAdapter topAdapter = new TuijianTopAdapter(holder.itemView.getContext(),entity.getTops(),R.layout.item_tuijian1_item);
            topAdapter.setTuijianInterface(tuijianInterface);
            viewHolder1.top_rv.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
            viewHolder1.top_rv.setAdapter(topAdapter);

        }else if(holder instanceof ViewHolder2){
            if (entity.getChannels() == null || entity.getChannels().size() == 0) return;
            ViewHolder2 viewHolder2 = (ViewHolder2)holder;
            viewHolder2.item_title_tv.setText(entity.getShowText());
            // The link text wraps the section name, e.g. a section named X shows "更多X>>".
            viewHolder2.item_title2_tv.setText("更多"+entity.getShowText()+">>");
            IndexBookAdapter bookAdapter = new IndexBookAdapter(entity.getChannels());
            bookAdapter.setTuijianInterface(tuijianInterface);
            viewHolder2.item_rv.setLayoutManager(new NoScrollGridLayoutManager(holder.itemView.getContext(),3));
            viewHolder2.item_rv.setAdapter(bookAdapter);
            viewHolder2.item_title2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tuijianInterface != null){
                        // The Category is built at tap time from the entity's c_name and c_id;
                        // c_id must parse as a decimal int, e.g. "12" gives id 12, otherwise
                        // Integer.valueOf throws NumberFormatException.
                        Category category = new Category();
                        category.setName(entity.getC_name());
                        category.setId(Integer.valueOf(entity.getC_id()));
                        tuijianInterface.categoryClick(category,entity.getShowText());
                    }
                }
            });
        }else if(holder instanceof ViewHolder3){
            if (entity.getChannels() == null || entity.getChannels().size() == 0) return;
            ViewHolder3 viewHolder3 = (ViewHolder3)holder;
            viewHolder3.item_title_tv.setText(entity.getShowText());
            viewHolder3.item_title2_tv.setText("更多"+entity.getShowText()+">>");
            // Single-column list of full book rows; inside it TCBooksAdapter may show an ad slot
            // on its fifth row, position 4.
            TCBooksAdapter channelAdapter = new TCBooksAdapter(mActivity,entity.getChannels(),R.layout.item_booklist_new,"0");
            channelAdapter.setTuijianInterface(tuijianInterface);
            viewHolder3.item_rv.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
            viewHolder3.item_rv.setAdapter(channelAdapter);
            viewHolder3.item_title2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tuijianInterface != null){
                        Category category = new Category();
                        category.setName(entity.getC_name());
                        category.setId(Integer.valueOf(entity.getC_id()));
                        tuijianInterface.categoryClick(category,entity.getShowText());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Holders look up their child views once at creation, so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder{
        RecyclerView top_rv;
        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            top_rv = itemView.findViewById(R.id.top_rv);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder{
        TextView item_title_tv;
        TextView item_title2_tv;
        RecyclerView item_rv;
        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            item_title_tv = itemView.findViewById(R.id.item_title_tv);
            item_title2_tv = itemView.findViewById(R.id.item_title2_tv);
            item_rv = itemView.findViewById(R.id.item_rv);
        }
    }

    public class ViewHolder3 extends RecyclerView.ViewHolder{
        TextView item_title_tv;
        TextView item_title2_tv;
        RecyclerView item_rv;
        public ViewHolder3(@NonNull View itemView) {
            super(itemView);
            item_title_tv = itemView.findViewById(R.id.item_title_tv);
            item_title2_tv = itemView.findViewById(R.id.item_title2_tv);
            item_rv = itemView.findViewById(R.id.item_rv);
        }
    }
}
