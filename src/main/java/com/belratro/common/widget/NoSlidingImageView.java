/*
 * Reports a tap only when the finger lifts within touch slop of where it went down, so a swipe
 * that crosses the image does not fire the listener.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片控件：手指按下后未滑动即抬起时才算一次点击，滑动（如翻页）不触发
 */
public class NoSlidingImageView extends AppCompatImageView {

    public interface NoSlidingListener {
        void onClick();
    }

    private NoSlidingListener noSlidingListener;
    private float downX;
    private float downY;

    public NoSlidingImageView(Context context) {
        super(context);
    }

    public NoSlidingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlidingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoSlidingListener(NoSlidingListener listener) {
        this.noSlidingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming the down event when a listener is set makes the view receive the
                // matching up event, even if it is not otherwise clickable.
                return super.onTouchEvent(event) || noSlidingListener != null;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // With a slop of 8 px, a lift 5 px right and 3 px down counts as a tap; a lift 10
                // px away does not.
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop
                        && noSlidingListener != null) {
                    noSlidingListener.onClick();
                }
                break;
            default:
                break;
        }
        // The up event also reaches the superclass, so an ordinary click listener still fires as
        // well.
        return super.onTouchEvent(event);
    }
}
