/*
 * Binds SimpleChannel search results to rows with a title and a cover image, and hands the tapped
 * item to a SimpleChannelClickInterface if one is set.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.base.adapter.BaseRefreshAdapter;
import cn.evnovex.youshengxiaoshuodaquan.widget.recycle.CommRecyclerViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import fm.qingting.qtsdk.entity.SimpleChannel;

import java.util.List;

public class TCBooksSearchAdapter extends BaseRefreshAdapter<SimpleChannel> {

    private SimpleChannelClickInterface clickInterface;

    public void setClickInterface(SimpleChannelClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public TCBooksSearchAdapter(Context context, List<SimpleChannel> list, int layoutRes) {
        super(context, list, layoutRes);
    }

    @Override
    public void convert(CommRecyclerViewHolder holder, SimpleChannel item) {
        if (item == null) return;
        holder.setText(R.id.search_book_title_tv,item.getTitle());
        ImageView search_book_cover_iv = holder.getView(R.id.search_book_cover_iv);
        LinearLayout content_ll = holder.getView(R.id.content_ll);
        // Uses the inherited mContext; DiskCacheStrategy.ALL makes Glide keep both the downloaded
        // data and the decoded image on disk, so covers reload quickly when scrolling back.
        Glide.with(mContext)
                .load(item.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(search_book_cover_iv);
        // The listener is reassigned on every bind, so a recycled row reports its current item;
        // the callback field is checked at tap time, so it may be set after binding.
        content_ll.setOnClickListener(view -> {
            if(clickInterface != null){
                clickInterface.onItemClick(item);
            }
        });
    }


}
