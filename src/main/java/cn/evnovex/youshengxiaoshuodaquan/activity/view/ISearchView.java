/*
 * Search screen contract; SearchPresenter delivers SimpleChannel lists and failures through the
 * inherited refresh callbacks.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.view;

import cn.evnovex.youshengxiaoshuodaquan.base.refresh.IBaseRefreshView;

import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.SimpleChannel;

public interface ISearchView extends IBaseRefreshView<QTListEntity<SimpleChannel>> {
}
