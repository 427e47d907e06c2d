// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) RefreshState: the refresh states a 1.x header is told of.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing
}
