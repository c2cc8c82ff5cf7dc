/*
 * Fluent builder of paging options; each setter returns the same instance, so calls can be chained
 * after create().
 */
package cn.evnovex.youshengxiaoshuodaquan.common.refresh;

/**
 * What BaseRefreshFragment.initRefreshView turns on: pull-down refresh, pull-up load-more, and the
 * page size passed to refreshData and loadMoreData.
 */
public class RefreshConfig {
    private boolean refresh = true;
    private boolean loadMore = true;
    /**
     * Defaults when nothing is set: both gestures on and 20 items per page.
     */
    private int pageSize = 20;

    /**
     * Each call gives a fresh config, so settings are not shared between screens.
     */
    public static RefreshConfig create() {
        return new RefreshConfig();
    }

    public RefreshConfig enableRefresh(boolean enable) {
        refresh = enable;
        return this;
    }

    public RefreshConfig enableLoadMore(boolean enable) {
        loadMore = enable;
        return this;
    }

    public RefreshConfig pageSize(int size) {
        pageSize = size;
        return this;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public int getPageSize() {
        return pageSize;
    }
}
