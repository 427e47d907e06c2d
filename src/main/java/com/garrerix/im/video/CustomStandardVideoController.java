/*
 * Extends the standard video controller so that a long press on the player is handed to a listener
 * set through setLongOnClickListener. OpenVideoViewActivity.setData uses this to open its
 * save/forward popup.
 */
package com.garrerix.im.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.StandardVideoController;

public class CustomStandardVideoController extends StandardVideoController {

    private LongOnClickListener mLongOnClickListener;

    public CustomStandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public CustomStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onLongPress(MotionEvent e) {
        // This replaces the base long-press handling and passes the gesture as-is to the listener,
        // so the listener must be set before any long press arrives.
        mLongOnClickListener.onLongClick(e);
    }

    /**
     * 长按回调
     */
    public interface LongOnClickListener {
        void onLongClick(MotionEvent e);

    }

    public void setLongOnClickListener(LongOnClickListener longOnClickListener) {
        this.mLongOnClickListener = longOnClickListener;
    }
}
