package cn.evnovex.youshengxiaoshuodaquan.base.refresh;

import cn.evnovex.youshengxiaoshuodaquan.base.BaseFragment;
import cn.evnovex.youshengxiaoshuodaquan.base.presenter.BasePresenter;
import cn.evnovex.youshengxiaoshuodaquan.common.refresh.RefreshConfig;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Pages a list through a SmartRefreshLayout: pull-down asks refreshData for page 1, pull-up asks
 * loadMoreData for the next page (pages start at 1). refreshSuccess and refreshFail end the
 * running refresh or load-more and hand the result to refreshUISuccess / refreshUIFail with
 * isRefresh true for a pull-down. Code -2 means there is no more data: load-more is then closed
 * until the next refresh.
 */
public abstract class BaseRefreshFragment<P extends BasePresenter, T> extends BaseFragment<P> implements IBaseRefreshView<T> {

    private SmartRefreshLayout mRefreshLayout;
    private int mPageSize;
    private int mPageIndex = 1;
    /**
     * Starts true, so the first answer counts as a refresh. Afterwards it records which listener
     * fired last.
     */
    private boolean mRefreshing = true;

    public abstract void refreshData(int pageIndex, int pageSize, boolean isRefresh);

    public abstract void loadMoreData(int pageIndex, int pageSize);

    protected abstract void refreshUISuccess(T t, boolean isRefresh);

    protected abstract void refreshUIFail(int code, String msg);

    protected void initRefreshView(SmartRefreshLayout refreshLayout, RefreshConfig config) {
        mRefreshLayout = refreshLayout;
        mPageSize = config.getPageSize();
        refreshLayout.setEnableRefresh(config.isRefresh());
        refreshLayout.setEnableLoadmore(config.isLoadMore());
        refreshLayout.setOnRefreshListener(layout -> {
            mRefreshing = true;
            // Back to page 1, and load-more is reopened in case a -2 closed it.
            mPageIndex = 1;
            layout.setLoadmoreFinished(false);
            refreshData(mPageIndex, mPageSize, true);
        });
        refreshLayout.setOnLoadmoreListener(layout -> {
            mRefreshing = false;
            // mPageIndex moves on only in refreshSuccess, so a failed load-more asks for the same
            // page again. Example: if page 3 fails, the next pull-up asks for 3 again.
            loadMoreData(mPageIndex + 1, mPageSize);
        });
    }

    protected void executeRefresh() {
        // initRefreshView must run first, or mRefreshLayout is still null.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void refreshSuccess(T t) {
        if (mRefreshing) {
            mRefreshLayout.finishRefresh();
        } else {
            // Counts the page just loaded. Example: after pages 1 and 2 the index is 2, so the
            // next pull-up asks for 3.
            mPageIndex++;
            mRefreshLayout.finishLoadmore();
        }
        refreshUISuccess(t, mRefreshing);
    }

    @Override
    public void refreshFail(int code, String msg) {
        if (mRefreshing) {
            // Passing false ends the refresh as failed; the page index stays at 1.
            mRefreshLayout.finishRefresh(false);
        } else {
            mRefreshLayout.finishLoadmore();
            // Only -2 closes load-more; any other code leaves pull-up open for a retry.
            if (code == -2) mRefreshLayout.setLoadmoreFinished(true);
        }
        refreshUIFail(code, msg);
    }
}
