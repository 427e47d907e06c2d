/*
 * Four callbacks: draw start, draw stop, a seal list with a commit flag, and load-more.
 */
package com.garrerix.signature.view.dragView.scrollview;

import com.garrerix.signature.view.dragView.SealInfo;

import java.util.List;

public interface SealCanvasListener {
	
	void onDrawStar();
	
	void onDrawStop();
	
	void checkCommit(List<SealInfo> sealInfos, boolean enable);
	
	void loadMoreData();
	
}
