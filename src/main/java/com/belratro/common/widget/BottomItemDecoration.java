/*
 * Item decoration that draws one divider drawable beneath every attached child, spanning the
 * list's width inside its horizontal padding.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDriver;

    public BottomItemDecoration(Context context, int resId) {
        mDriver = context.getResources().getDrawable(resId);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // The divider starts right below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; e.g. a child ending at 120 with margin 0 and a 1px
            // divider gets bounds from 120 to 121.
            int top = childAt.getBottom() + params.bottomMargin;
            int bottom = top + mDriver.getIntrinsicHeight();

            mDriver.setBounds(left, top, right, bottom);
            mDriver.draw(c);
        }
    }
}
