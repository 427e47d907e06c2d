/*
 * Extends NestedScrollView so that every scroll change is forwarded to an optional
 * NestedScrollState listener, together with a 0/1 flag showing whether a nested scroll is active.
 * The view asks the same listener to load more data when a vertical overscroll is clamped at a
 * positive offset, which is the bottom end of the range, but only after load-more has been
 * enabled. Both nested-scroll entry points set the flag to 1. Both stop paths reset it to 0 after
 * delegating. Nothing is reported until setNestedScrollState is called.
 */
package com.garrerix.signature.view.dragView.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

/**
 * 自定义可滚动的布局
 */
public class NestedScrollingView extends NestedScrollView {
	
	// 0: idle, 1: a nested scroll is in progress
	private int mState = 0;
	/**
	 * Stays null until setNestedScrollState; every callback checks for null first, so an unset
	 * listener just silences reporting.
	 */
	private NestedScrollState nestedScrollState;
	/**
	 * Defaults to false, so loadMoreData is never called until setCanLoadMore(true).
	 */
	private boolean mIsLoadMore;
	
	public NestedScrollingView(@NonNull Context context) {
		this(context, null);
	}
	
	public NestedScrollingView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context,attrs);
		
	}
	
	public NestedScrollingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public int getState() {
		return mState;
	}
	
	/**
	 * Overrides the flag by hand; the next nested-scroll start or stop overwrites it again.
	 */
	public void setState(int state) {
		mState = state;
	}
	
	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// The scrollY > 0 test excludes clamping at the top edge (scrollY 0), so only hitting the
		// bottom limit can trigger a load.
		if (scrollY > 0 && clampedY) {
			if (nestedScrollState != null && mIsLoadMore){
				nestedScrollState.loadMoreData();
			}
		}
	}
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (nestedScrollState != null) {
			// Reports the flag as it is at this moment, so listeners can tell nested or
			// touch-driven changes (1) from others (0).
			nestedScrollState.onCusScrollChange(this, mState,l,t,oldl,oldt);
		}
	}
	
	@Override
	public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
		mState = 1;
		return super.onStartNestedScroll(child, target, axes, type);
	}
	
	@Override
	public void onStopNestedScroll(@NonNull View target, int type) {
		super.onStopNestedScroll(target, type);
		// Reset after super, so scroll changes fired while stopping still report 1.
		mState = 0;
	}
	
	@Override
	public boolean startNestedScroll(int axes) {
		// The state is set before delegating, so scroll changes caused while starting already
		// report 1.
		mState = 1;
		return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
	}
	
	@Override
	public void stopNestedScroll() {
		stopNestedScroll(ViewCompat.TYPE_TOUCH);
		mState = 0;
	}
	
	/**
	 * @param b 是否允许加载更多
	 */
	public void setCanLoadMore(boolean b) {
		mIsLoadMore = b;
	}
	
	public void setNestedScrollState(NestedScrollState nestedScrollState) {
		this.nestedScrollState = nestedScrollState;
	}
}
