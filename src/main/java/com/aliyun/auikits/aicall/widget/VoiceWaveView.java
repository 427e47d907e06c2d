/*
 * Draws three rounded bars, centred in the view, whose heights come from mBarHeights. A
 * WaveUpdateListener attached to mWaveAnimator rewrites those heights on every frame and
 * invalidates the view. onDraw then reads them together with the size cached by onSizeChanged. The
 * animator runs from 0 to 1 over 500 ms with linear timing, reversing direction and repeating
 * without end.
 */
package com.aliyun.auikits.aicall.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class VoiceWaveView extends View {
    public final Paint mPaint;
    public final float mBarWidth = 16f;
    public final float[] mBarHeights = new float[3];
    /**
     * Zero until the first onSizeChanged, so a draw before layout centres the bars around 0.
     */
    public int mWidth;
    public int mHeight;
    public final ValueAnimator mWaveAnimator;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#808080"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        for (int i = 0; i < 3; i++) {
            mBarHeights[i] = 0;
        }
        mWaveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mWaveAnimator.setDuration(500);
        mWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mWaveAnimator.setInterpolator(new LinearInterpolator());
        mWaveAnimator.addUpdateListener(new WaveUpdateListener(this));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres three slots, each mBarWidth + 20 = 36 px wide; in a 300 px wide view the first
        // bar starts at (300 - 108) / 2 = 96.
        float startX = (mWidth - (mBarWidth + 20) * 3) / 2f;
        for (int i = 0; i < 3; i++) {
            float height = mBarHeights[i];
            float left = startX + i * (mBarWidth + 20);
            // Each bar grows equally up and down from the vertical centre by half its height.
            float top = mHeight / 2 - height / 2;
            float right = left + 20;

            float bottom = mHeight / 2 + height / 2;

            // Corner radius on both axes is mBarWidth / 2 = 8 px.
            canvas.drawRoundRect(left, top, right, bottom, mBarWidth / 2, mBarWidth / 2, mPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        this.mHeight = h;
    }
}
