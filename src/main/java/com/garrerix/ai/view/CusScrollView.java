/*
 * Scroll view that decides, on each move it sees while intercepting, whether its grandparent may
 * take the gesture. It hands the gesture back when pulled down at the top or pushed up at the
 * bottom, and holds it otherwise. The public fields carry the previous and current touch point
 * from one event to the next.
 */
package com.garrerix.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dalrivia.module.ibase.event.util.LoggerUtil;

public class CusScrollView extends ScrollView {
    public int mScrollY;
    public float oldX;
    public float oldY;
    public float newX;
    public float newY;

    public CusScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Down only seeds the current point, so the first move has a point to compare
                // against.
                newX = ev.getX();
                newY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                oldX = newX;
                oldY = newY;
                newX = ev.getX();
                newY = ev.getY();
                final int scrollY = getScrollY();
                // Finger moving down: the grandparent may intercept only when the view is already
                // scrolled to the top.
                if (oldY < newY) {
                    if (scrollY == 0) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        LoggerUtil.i("devlog"," onScrollChanged scrollY = " + scrollY);
                    } else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }else{
                    // Largest scroll offset; for example, a child of 1500 in a view of 1000 gives
                    // 500, and at scrollY 500 the grandparent may take over.
                    int diff = (getChildAt(0).getHeight() - getHeight());
                    if (scrollY < diff) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        LoggerUtil.i("devlog"," onScrollChanged scrollY = " + scrollY + " ,diff = " + diff);
                    }
                }
                break;

        }
        // Interception itself stays with ScrollView; the code above only sets what the ancestor
        // may do.
        return super.onInterceptTouchEvent(ev);
    }

    public CusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
