package cn.evnovex.youshengxiaoshuodaquan.fragment.view;

import cn.evnovex.youshengxiaoshuodaquan.base.refresh.IBaseRefreshView;

import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.QTListEntity;

/**
 * A page of albums arrives through the refresh callbacks; emptyView switches to the empty view.
 */
public interface IBookListView extends IBaseRefreshView<QTListEntity<Channel>> {
    /**
     * isEmpty true switches to the empty view.
     */
    void emptyView(boolean isEmpty);
}
