/*
 * Callbacks that BookDetailPresenter drives: the inherited refresh methods carry the program list,
 * and detailSuccess/detailFail carry the channel.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.view;

import cn.evnovex.youshengxiaoshuodaquan.base.refresh.IBaseRefreshView;

import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.QTListEntity;

public interface IBookDetailView extends IBaseRefreshView<QTListEntity<ChannelProgram>> {
    void detailSuccess(Channel book);
    void detailFail(int code,String mss);
}
