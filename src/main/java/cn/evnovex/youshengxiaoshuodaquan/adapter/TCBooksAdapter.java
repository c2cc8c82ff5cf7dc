/*
 * Binds Channel items into book rows showing title, rating, first podcaster, description and
 * cover, and forwards row taps to whichever of its two optional listeners are set. At adapter
 * position 4 it may also fill a native ad slot through AdController, unless a countdown stored in
 * SPUtil shows that an ad-free period after a rewarded video is still running. Both listeners are
 * read when a tap happens, so setting them after binding still takes effect.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.base.adapter.BaseRefreshAdapter;
import cn.evnovex.youshengxiaoshuodaquan.widget.recycle.CommRecyclerViewHolder;

import com.bumptech.glide.Glide;
import com.elmemex.ad.manager.AdController;
import com.elmemex.base.util.SPUtil;

import fm.qingting.qtsdk.entity.Channel;

import java.util.List;

public class TCBooksAdapter extends BaseRefreshAdapter<Channel> {

    private String pageName = "0";
    private Activity mActivity;
    private RvItemClickInterface<Channel> rvItemClickInterface;
    private TuijianInterface tuijianInterface;

    public void setTuijianInterface(TuijianInterface tuijianInterface) {
        this.tuijianInterface = tuijianInterface;
    }

    public void setRvItemClickInterface(RvItemClickInterface<Channel> rvItemClickInterface) {
        this.rvItemClickInterface = rvItemClickInterface;
    }

    public TCBooksAdapter(Activity mActivity,List<Channel> list, int layoutRes, String pageName) {
        super(mActivity, list, layoutRes);
        this.mActivity = mActivity;
        this.pageName = pageName;
    }

    /**
     * Holds the controller for the most recently shown ad; each bind at position 4 that shows an
     * ad replaces it.
     */
    private AdController builder;

    @Override
    public void convert(CommRecyclerViewHolder holder, Channel item) {
        if (item == null) return;
        FrameLayout ll_ad_native = holder.getView(R.id.ll_ad_native);
        // Hidden first on every bind because a recycled holder may still show the slot from an
        // earlier position.
        ll_ad_native.setVisibility(View.GONE);
        if(holder.getAdapterPosition() == 4){
            long ad_video_times = SPUtil.getInstance().getLong("ad_video_times", 0L);//倒计时时间
            long ad_video_last_origin = SPUtil.getInstance().getLong("ad_video_last_origin");//最后一次观看激励视频的时间
            // Remaining ad-free time is the countdown minus the time since the last watch; e.g. a
            // 600000 ms countdown watched 200000 ms ago leaves 400000 > 0, so the slot stays
            // hidden, and only once the elapsed time reaches the countdown is the ad built and
            // shown.
            if(ad_video_times - (System.currentTimeMillis() - ad_video_last_origin) > 0)
                ll_ad_native.setVisibility(View.GONE);
            else {
                ll_ad_native.setVisibility(View.VISIBLE);

                builder = new AdController.Builder(mActivity)
                        .setNativeAdLayout(ll_ad_native)
                        .setPage("home_page_list1")
                        .create();
                builder.show();
            }
        }
        holder.setText(R.id.book_info_tv,item.getTitle());
        holder.setText(R.id.book_hot_tv,"评分："+item.getStar());
        // Blank text when there is no podcaster, so a reused row does not keep an earlier name.
        if(item.getPodcasters() == null || item.getPodcasters().size() == 0){
            holder.setText(R.id.book_type_tv,"");
        }else{
            holder.setText(R.id.book_type_tv,"播讲："+item.getPodcasters().get(0).getNickname());
        }
        holder.setText(R.id.book_description_tv,item.getDescription());
        ImageView item_cover_iv = holder.getView(R.id.item_cover_iv);
        Glide.with(holder.itemView.getContext())
                .load(item.getThumbs().getMediumThumb())
                .into(item_cover_iv);
        ConstraintLayout content_cl = holder.getView(R.id.content_cl);
        // Both listeners fire if both are set; TuijianAdapter sets only the TuijianInterface one.
        content_cl.setOnClickListener(view -> {
            if(rvItemClickInterface != null) rvItemClickInterface.onItemClick(item);
            if(tuijianInterface != null) tuijianInterface.bookClick(item);
        });
    }

}
