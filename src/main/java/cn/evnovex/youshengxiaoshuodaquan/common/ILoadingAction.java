/*
 * Tells a caller whether to show a loading indicator, and supplies its Context.
 */
package cn.evnovex.youshengxiaoshuodaquan.common;

import android.content.Context;

public interface ILoadingAction {

    boolean showLoading();

    Context getLoadingContext();
}
