/*
 * A GridView that measures with an effectively unlimited height and can also report touches
 * released on a point with no item. A registered listener is checked on each touch event; without
 * one, every touch goes straight to GridView.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NonSlidingTouchGridView extends GridView {

    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public NonSlidingTouchGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonSlidingTouchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonSlidingTouchGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec.
        int newHeightSpec = MeasureSpec
                .makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchInvalidPosListener != null) {
            int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            // Only the release counts. Down and move events at empty points still reach GridView,
            // while the consumed ACTION_UP never does, so GridView's own handling of that release
            // is skipped.
            if (motionPosition == INVALID_POSITION && ev.getAction() == MotionEvent.ACTION_UP) {
                mTouchInvalidPosListener.onTouchInvalidPosition();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * Notified when a touch is released outside any item
         */
        void onTouchInvalidPosition();
    }
}
