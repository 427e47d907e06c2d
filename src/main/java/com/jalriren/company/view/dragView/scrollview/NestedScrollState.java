/*
 * Callbacks for scroll position changes and requests to load more data.
 */
package com.jalriren.company.view.dragView.scrollview;

public interface NestedScrollState {
    void loadMoreData();

    void onScrollPositionChanged(int state, int t, int oldt);
}
