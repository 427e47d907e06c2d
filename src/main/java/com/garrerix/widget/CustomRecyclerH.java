/*
 * RecyclerView that turns a finger lift into a left or right callback. On down and move it asks
 * its parent not to intercept, which keeps the gesture with this view. On lift it compares the
 * lift point with the stored down point. It either hands the lift to RecyclerView for mostly
 * vertical travel or reports a horizontal action to the listener.
 */
package com.garrerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.event.util.LoggerUtil;

public class CustomRecyclerH extends RecyclerView {
    private static final String TAG = "CustomRecyclerH";
    private ScrollActionListener actionListener;

    public CustomRecyclerH(@NonNull Context context) {
        super(context, null);
    }

    public CustomRecyclerH(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerH(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Down coordinates are kept across the events of one gesture so the lift can be compared
     * against them.
     */
    float downX = 0.0f;
    float downY = 0.0f;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            LoggerUtil.d(TAG, "滑动：" + " downX = " + downX);
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (action == MotionEvent.ACTION_MOVE) {
            float moveX = ev.getX();
            float moveY = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (MotionEvent.ACTION_UP == action) {
            float upX = ev.getX();
            float upY = ev.getY();
            float moveY = upY - downY;
            LoggerUtil.d(TAG, "滑动：" + "ACTION_UP ,upX = " + upX + " ,upY = " + upY + ", moveY = " + moveY);
            // Vertical travel over 50 px counts as a vertical drag, and only then does
            // RecyclerView receive the lift.
            if (Math.abs(moveY) > 50) {
                super.dispatchTouchEvent(ev);
            } else {
                if (actionListener != null) {
                    // Only leftward travel over 20 px reports actionLeft; taps and rightward moves
                    // report actionRight. For a down at x=300 and a lift at x=250, 300-250=50
                    // exceeds 20, giving actionLeft.
                    if (downX - upX > 20) {
                        actionListener.actionLeft();

                    } else {
                        actionListener.actionRight();
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            // The lift is consumed in both branches, and in the listener branch RecyclerView
            // itself never receives it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public ScrollActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ScrollActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ScrollActionListener {
        void actionLeft();

        void actionRight();
    }
}
