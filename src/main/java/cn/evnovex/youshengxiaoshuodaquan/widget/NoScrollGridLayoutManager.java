package cn.evnovex.youshengxiaoshuodaquan.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid inside a scrolling list: it never scrolls itself, so the outer list does.
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // The grid takes no vertical scroll, so the outer list gets it.
        return false;
    }
}
