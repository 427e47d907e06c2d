// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) RefreshLayout: the layout a 1.x header belongs to.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
