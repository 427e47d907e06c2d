// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) InternalAbstract: base of a 1.x header view, run as a
// header of the served 2.x SmartRefreshLayout (com.scwang.smart.refresh.layout), whose callbacks it passes on in 1.x terms.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalAbstract extends SimpleComponent implements RefreshHeader {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The 1.x view of the 2.x layout. */
    private static final class Layout implements RefreshLayout {
        final com.scwang.smart.refresh.layout.api.RefreshLayout layout;

        Layout(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
            this.layout = layout;
        }
    }

    /** The refresh ended; returns how long (ms) the header stays before it springs back. */
    public int onFinish(RefreshLayout layout, boolean success) {
        if (layout instanceof Layout) {
            return super.onFinish(((Layout) layout).layout, success);
        }
        return 0;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
        return onFinish(new Layout(layout), success);
    }

    @Override
    public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                               com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                               com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        onStateChanged(new Layout(refreshLayout), map(oldState), map(newState));
    }

    private static RefreshState map(com.scwang.smart.refresh.layout.constant.RefreshState state) {
        for (RefreshState value : RefreshState.values()) {
            if (value.name().equals(state.name())) {
                return value;
            }
        }
        return RefreshState.None;
    }
}
