/*
 * Binds IndexTopEntity entries into tiles with a label and an icon loaded through Glide, and
 * reports a tapped tile to the TuijianInterface set on it. TuijianAdapter creates one of these for
 * each top section and passes its own listener in.
 */
package cn.evnovex.youshengxiaoshuodaquan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnovex.youshengxiaoshuodaquan.R;
import cn.evnovex.youshengxiaoshuodaquan.base.adapter.BaseRefreshAdapter;
import cn.evnovex.youshengxiaoshuodaquan.bean.IndexTopEntity;
import cn.evnovex.youshengxiaoshuodaquan.widget.recycle.CommRecyclerViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class TuijianTopAdapter extends BaseRefreshAdapter<IndexTopEntity> {

    private List<IndexTopEntity> tops;
    private TuijianInterface tuijianInterface;

    public void setTuijianInterface(TuijianInterface tuijianInterface) {
        this.tuijianInterface = tuijianInterface;
    }

    public TuijianTopAdapter(Context context, List<IndexTopEntity> list, int layoutRes) {
        super(context, list, layoutRes);
    }

    @Override
    public void convert(CommRecyclerViewHolder viewHolder, IndexTopEntity indexTopEntity) {
        TextView title_tv = viewHolder.getView(R.id.title_tv);
        ImageView icon_iv = viewHolder.getView(R.id.icon_iv);
        title_tv.setText(indexTopEntity.getShowText());
        Glide.with(viewHolder.getContext()).load(indexTopEntity.getIcon_res()).into(icon_iv);
        // The whole row view is clickable; the listener field is read at tap time, so it may be
        // set after binding, and without a listener a tap does nothing.
        viewHolder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tuijianInterface != null){
                    tuijianInterface.topClick(indexTopEntity);
                }
            }
        });
    }
}
