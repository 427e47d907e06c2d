/*
 * RecyclerView whose measuring caps the size offered by the parent at maxWidth and maxHeight
 * before normal RecyclerView measuring runs. A limit of zero or less leaves that dimension
 * uncapped.
 */
package com.alivc.auicommon.core.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 限制大小的容器，主要限制宽和高；
 * 限定其最大高度或者最大宽度
 */
public class LimitSizeRecyclerView extends RecyclerView {

    // 最大宽度，值小于等于0时，则表示不限制宽度
    public int maxWidth = 0;
    // 最大高度，值小于等于0时，则表示不限制高度
    public int maxHeight = 0;

    protected LimitSizeRecyclerView() {
        super(null, null);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        //父布局给我们的宽度测量模式和宽度
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        //父布局给我们的高度测量模式和高度
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // 限定最大宽度改变测量模式和宽度
        if (maxWidth > 0 && widthSize > maxWidth) {
            // Only the size shrinks and the parent's mode is kept. With AT_MOST 800 and maxWidth
            // 500, the list may use up to 500; with EXACTLY 800, it becomes exactly 500.
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        // 限定最大高度改变测量模式和高度
        if (maxHeight > 0 && heightSize > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * A new limit only applies on the next measure pass, because these setters do not request a
     * layout themselves.
     */
    public void setMaxWidth(final int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(final int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
