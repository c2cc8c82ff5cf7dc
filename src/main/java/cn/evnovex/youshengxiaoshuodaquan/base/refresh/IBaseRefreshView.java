package cn.evnovex.youshengxiaoshuodaquan.base.refresh;

import cn.evnovex.youshengxiaoshuodaquan.base.view.IRootView;

/**
 * A view fed page by page: each request ends in refreshSuccess or refreshFail.
 */
public interface IBaseRefreshView<T> extends IRootView {

    void refreshSuccess(T t);

    /**
     * The codes sent here are -1 for a request error and -2 when there is no further page.
     */
    void refreshFail(int code, String msg);
}
