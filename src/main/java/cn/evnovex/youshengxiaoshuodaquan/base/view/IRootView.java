package cn.evnovex.youshengxiaoshuodaquan.base.view;

/**
 * Marker for every view a presenter reports to.
 */
public interface IRootView {
}
