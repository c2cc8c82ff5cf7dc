// Stands in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener (library not served here).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
