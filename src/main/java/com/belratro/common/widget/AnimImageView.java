/*
 * Image view whose measured height is a settable pixel value, 200 by default, rather than one
 * taken from its image or layout parameters.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class AnimImageView extends AppCompatImageView {

    public AnimImageView(@NonNull Context context) {
        super(context);
    }

    public AnimImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCusHeight() {
        return mHeight;
    }

    public void setCusHeight(int height) {
        // Only stores the value; it takes effect on the next measure pass, such as after
        // requestLayout().
        this.mHeight = height;
    }

    private int mHeight = 200;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming width argument is handed on as given, and mHeight is used directly as
        // pixels, so setting 300 yields a 300px-tall view.
        setMeasuredDimension(widthMeasureSpec, mHeight);
    }
}
