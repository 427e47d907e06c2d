package com.belratro.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Adds spacing only to children with StaggeredGridLayoutManager layout params; any other child
 * gets no offsets. mSpanCount must not be zero because it is used as a divisor.
 */
public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
    int mSpaceH;
    int mSpaceV;
    int mSpanCount;

    public StaggeredItemDecoration(Context context, int spaceH, int spaceV, int spanCount) {
        this.mSpaceH = spaceH;
        this.mSpaceV = spaceV;
        this.mSpanCount = spanCount;
    }


    private void staggerGridLayout(View view, Rect outRect) {//瀑布流布局
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getSpanIndex();
        // When layoutParams.getSpanIndex() is a multiple of mSpanCount, left is mSpaceH and right is mSpaceH
        // / mSpanCount. Otherwise left is mSpaceH - column * mSpaceH / mSpanCount and right is
        // (column + 1) * mSpaceH / mSpanCount. With 30 and 2 spans this gives 30/15 or 15/30.
        if ((position % mSpanCount) == 0) {
            outRect.right = outRect.left = mSpaceH;
            outRect.right = outRect.right / mSpanCount;
        } else {
            outRect.left = mSpaceH - (position % mSpanCount) * mSpaceH / mSpanCount;
            outRect.right = ((position % mSpanCount) + 1) * mSpaceH / mSpanCount;
        }
        // Half above and half below, so adjacent rows add up to mSpaceV. Integer division drops a
        // remainder: 15 gives 7 each.
        int vv = mSpaceV / 2;//这里除以2是因为平分
        outRect.bottom = outRect.top = vv;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            staggerGridLayout(view, outRect);
        }
    }
}
