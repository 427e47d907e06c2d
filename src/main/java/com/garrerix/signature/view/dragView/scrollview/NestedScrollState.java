package com.garrerix.signature.view.dragView.scrollview;

import androidx.core.widget.NestedScrollView;

/**
 * Callbacks from NestedScrollingView. The state argument is its mState: 0 when idle, 1 while a
 * nested scroll runs.
 */
public interface NestedScrollState {
	/**
	 * 加载数据
	 */
	void loadMoreData();
	
	/**
	 * 滚动位置 x,y
	 * x 水平滚动距离 ； y 垂直滚动距离(反向)；
	 * oldX 上次放下水平滚动距离 oldY 上次垂直滚动距离(反向)
	 */
	void onCusScrollChange(NestedScrollView v, int state, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
	
}
