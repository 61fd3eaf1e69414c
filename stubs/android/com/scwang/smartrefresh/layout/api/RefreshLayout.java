// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout (not the real library).
package com.scwang.smartrefresh.layout.api;

/** What the listeners get: the layout, to end the refresh or load-more they were told about. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
