/*
 * Extends the AndroidX nested scroll view to track whether a nested scroll is active and to report
 * scroll events to one NestedScrollState listener. The start overrides set state to 1 and the stop
 * overrides reset it to 0. Each onScrollChanged passes the current state, with the new and old
 * vertical offsets, to the listener. Reaching the bottom edge while canLoadMore is set asks the
 * listener to load more data.
 */
package com.jalriren.company.view.dragView.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    // 1 while a nested scroll is in progress, 0 otherwise
    public int state = 0;

    public boolean canLoadMore;

    public NestedScrollState nestedScrollState;

    public int getState() {
        return state;
    }

    public NestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        // Set before delegating because the two-argument startNestedScroll is inherited unchanged
        // and does not touch state.
        state = 1;
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Also marks state when this view acts as the parent of a nested-scrolling child.
        state = 1;
        return super.onStartNestedScroll(child, target, axes, type);
    }

    @Override
    public final void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        state = 0;
    }

    @Override
    public final void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
        // Of this view's own stop calls, only this touch-type stop resets state;
        // stopNestedScroll(int), whatever its type, leaves it unchanged.
        state = 0;
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamped positive offset means the view hit its bottom bound, while a clamp at 0 is the
        // top and is ignored. Every such call sends a request, so clearing canLoadMore while a
        // load runs keeps the listener from being asked again.
        if (scrollY > 0 && clampedY) {
            if (null != nestedScrollState && canLoadMore) {
                nestedScrollState.loadMoreData();
            }
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Horizontal offsets are dropped, and with no listener set the change is handled only by
        // the parent class.
        if (null != nestedScrollState) {
            nestedScrollState.onScrollPositionChanged(state, t, oldt);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setNestedScrollState(NestedScrollState nestedScrollState) {
        this.nestedScrollState = nestedScrollState;
    }

    public void setState(int state) {
        this.state = state;
    }
}
