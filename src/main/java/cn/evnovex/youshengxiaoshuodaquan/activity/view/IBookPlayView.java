/*
 * View contract for a screen that receives one RootJson-typed result, or a failure code and
 * message.
 */
package cn.evnovex.youshengxiaoshuodaquan.activity.view;

import cn.evnovex.youshengxiaoshuodaquan.base.RootJson;
import cn.evnovex.youshengxiaoshuodaquan.base.view.IRootView;

public interface IBookPlayView<T extends RootJson> extends IRootView {

    void getSuccess(T object);

    void getFail(int code, String mss);
}
