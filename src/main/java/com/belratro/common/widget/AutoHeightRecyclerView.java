/*
 * RecyclerView that fixes its own height to the sum of its attached children's heights.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AutoHeightRecyclerView extends RecyclerView {

    public AutoHeightRecyclerView(Context context) {
        this(context, null);
    }

    public AutoHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The first pass attaches and lays out children so the loop can read them; e.g. three 40px
        // rows sum to 120, and the second pass locks the view to exactly 120.
        super.onMeasure(widthSpec, heightSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View childAt = getChildAt(i);
            // A spec of 0 is UNSPECIFIED mode with size 0, so each child reports its natural
            // height.
            childAt.measure(widthSpec, 0);
            height += childAt.getMeasuredHeight();
        }
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
