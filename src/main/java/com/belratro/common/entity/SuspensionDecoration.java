/*
 * Draws index headers for a RecyclerView from the tags of items in mDatas. tagAt reads one item's
 * tag and startsGroup compares it with the previous item's tag. getItemOffsets reserves a
 * header-high gap above each group start, onDraw paints headers into those gaps, and onDrawOver
 * paints the header of the first attached item on top. Every pass looks up mDatas by layout
 * position, so the list must follow the adapter's order.
 */
package com.belratro.common.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexBean;

import java.util.List;

/**
 * Index-letter headers for a list sorted by index tag: a header above the first row of each tag,
 * and the current tag's header pinned at the top while scrolling.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<?> mDatas;
    /**
     * One paint serves both the background and the text, so drawTitle sets its colour before each
     * fill and before each text draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mPaddingLeft;

    private static final int COLOR_TITLE_BG = Color.parseColor("#FFF2F3F5");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#FF666666");

    public SuspensionDecoration(Context context, List<?> datas) {
        mDatas = datas;
        // Sizes are converted once: at density 3, 28 dp gives an 84 px header and 16 dp gives a 48
        // px left inset.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /**
     * Returns this for chaining. It does not trigger a redraw itself.
     */
    public SuspensionDecoration setDatas(List<?> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * Returns null for out-of-range positions, for items of other types and for
     * ISuspensionInterface items whose isShowSuspension is false. That interface is checked first,
     * so it wins for an item that is both kinds.
     */
    private String tagAt(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        Object item = mDatas.get(position);
        if (item instanceof ISuspensionInterface) {
            ISuspensionInterface bean = (ISuspensionInterface) item;
            return bean.isShowSuspension() ? bean.getSuspensionTag() : null;
        }
        if (item instanceof BaseIndexBean) {
            return ((BaseIndexBean) item).getBaseIndexTag();
        }
        return null;
    }

    private boolean startsGroup(int position) {
        String tag = tagAt(position);
        // With tags A, A, B at positions 0 to 2, positions 0 and 2 start groups and position 1
        // does not. An empty or null tag never starts a group.
        return !TextUtils.isEmpty(tag) && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top inset is set, and onDraw relies on this gap sitting directly above the
        // child.
        outRect.set(0, startsGroup(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsGroup(position)) {
                // Subtracting the top margin puts the header just above the margin, inside the gap
                // reserved by getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        // Uses the layout position of the first attached child, which may be only partly visible.
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        String tag = tagAt(position);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next group's header pushes the pinned one up.
        if (startsGroup(position + 1) && first.getBottom() < top + mTitleHeight) {
            // With an 84 px header, top padding 0 and the first child's bottom at 50, top becomes
            // -34, so the header spans -34 to 50 and slides off as the next header arrives.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits half the spare height above bottom: with bottom 84, an 84 px header
        // and text 30 px high, the baseline is 84 - 27 = 57.
        c.drawText(tag, left + mPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
    }
}
