// Small working replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout),
// which is not served here. A FrameLayout holding its content; no header, footer or drag gesture.
// autoRefresh()/autoLoadmore() stand for a pull-down / pull-up: they enter the state and call the
// listener on the next main-looper turn, as the library does after its animation; finishRefresh /
// finishLoadmore end the states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean enableRefresh = true, enableLoadmore = true, loadmoreFinished;
    private boolean refreshing, loading;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public SmartRefreshLayout setEnableRefresh(boolean enable) { enableRefresh = enable; return this; }
    @Override public SmartRefreshLayout setEnableLoadmore(boolean enable) { enableLoadmore = enable; return this; }
    // There is no scrolling to the end here, so auto-loadmore has nothing to act on.
    @Override public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) { return this; }
    @Override public SmartRefreshLayout setLoadmoreFinished(boolean finished) { loadmoreFinished = finished; return this; }
    @Override public SmartRefreshLayout setOnRefreshListener(OnRefreshListener l) { refreshListener = l; return this; }
    @Override public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener l) { loadmoreListener = l; return this; }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener l) {
        refreshListener = l;
        loadmoreListener = l;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading || !enableRefresh) return false;
        refreshing = true;
        handler.post(() -> {
            if (refreshing && refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (refreshing || loading || !enableLoadmore || loadmoreFinished) return false;
        loading = true;
        handler.post(() -> {
            if (loading && loadmoreListener != null) loadmoreListener.onLoadmore(this);
        });
        return true;
    }

    @Override public SmartRefreshLayout finishRefresh() { refreshing = false; return this; }
    /**
     * The success flag is ignored; the library uses it to show a success or failure state in its
     * header, which this layout does not have.
     */
    @Override public SmartRefreshLayout finishRefresh(boolean success) { return finishRefresh(); }
    @Override public SmartRefreshLayout finishLoadmore() { loading = false; return this; }
    @Override public boolean isRefreshing() { return refreshing; }
    @Override public boolean isLoading() { return loading; }
}
