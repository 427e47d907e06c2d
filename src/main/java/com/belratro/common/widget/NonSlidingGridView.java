/*
 * Lets a GridView sit inside a scrolling parent by ignoring the parent's height limit. Each
 * measure pass uses an AT_MOST spec with about the largest size a MeasureSpec can hold.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Measures to the full height of its content instead of scrolling.
 */
public class NonSlidingGridView extends GridView {

    public NonSlidingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonSlidingGridView(Context context, AttributeSet attrs)
    {
            super(context, attrs);
    }

    public NonSlidingGridView(Context context)
    {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Width is left to the parent; only the height limit is lifted.
        int newHeightSpec = MeasureSpec
                .makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
