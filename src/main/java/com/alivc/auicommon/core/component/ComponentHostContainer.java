/*
 * ViewGroup that measures itself as zero by zero whatever size its parent offers, and whose
 * onLayout positions no children. Views added to it are therefore held without being laid out by
 * this container.
 */
package com.alivc.auicommon.core.component;

import android.view.ViewGroup;

/****
 * 该类用来计算和承载子组件View
 */
public class ComponentHostContainer extends ViewGroup {

    protected ComponentHostContainer() {
        super(null);
    }

    // 宽高都设置为0
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // onLayout 没有View需要布局，直接返回
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        return;
    }
}
