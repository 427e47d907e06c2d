/*
 * A voice activity indicator made of twenty white rounded bars in a row, whose heights follow a
 * sine wave driven by a repeating animator. Each animation frame recomputes waveAmplitudes from
 * the current progress and the view height, and onDraw reads them back. The animation stops on
 * detach and restarts on reattach only if it was running.
 */
package com.belratro.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class VoiceWaveView extends View {

    private Paint mPaint;
    /**
     * One signed height per bar. All are zero until the animator first updates, so nothing visible
     * is drawn before startAnimation.
     */
    private float[] waveAmplitudes;
    private ValueAnimator animator;
    private boolean resumeOnAttach;
    private int width;
    private int height;
    private static final int WAVE_COUNT = 20;
    private static final float WAVE_SPACING = 10f;
    private static final float MAX_AMPLITUDE_RATIO = 0.3f;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        waveAmplitudes = new float[WAVE_COUNT];
        for (int i = 0; i < WAVE_COUNT; i++) {
            waveAmplitudes[i] = 0;
        }

        // Progress runs from 0 to 1 over 500 ms and back again forever, so the wave rocks back and
        // forth rather than scrolling one way.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);  // 频率
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                for (int i = 0; i < WAVE_COUNT; i++) {
                    // The sine period is three bars, so the pattern repeats every third bar. With
                    // height 100, bar 0 and progress 0.25: sin(π/6) = 0.5, so the amplitude is 0.5
                    // × 100 × 0.3 = 15.
                    waveAmplitudes[i] = (float) (Math.sin((i + progress) * 2 * Math.PI / 3) * height * MAX_AMPLITUDE_RATIO);
                }
                invalidate();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars are 10 px wide on a 20 px pitch, so the row spans 400 px. A width of 600 gives
        // xOffset 100, and bar 19 starts at 480.
        float xOffset = (width - (WAVE_SPACING * 2 * WAVE_COUNT)) / 2;
        for (int i = 0; i < WAVE_COUNT; i++) {
            float amplitude = waveAmplitudes[i];
            float x = xOffset + i * WAVE_SPACING * 2;  // 增加间距
            float y = height / 2;  // 中点坐标
            // Half of the amplitude lies above the middle and half below, so an amplitude of 15 at
            // height 100 spans y 42.5 to 57.5.
            float barHeight = amplitude / 2;  // 波动高度的一半
            canvas.drawRoundRect(x, y - barHeight, x + WAVE_SPACING, y + barHeight, 5, 5, mPaint);  // 上下对称绘制
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw and the animator, which use the latest size on their next frame.
        width = w;
        height = h;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before stopAnimation, which clears resumeOnAttach; setting the flag afterwards
        // keeps that reset from erasing it.
        boolean wasRunning = animator.isRunning();
        stopAnimation();
        resumeOnAttach = wasRunning;
        super.onDetachedFromWindow();
    }

    public void startAnimation() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        resumeOnAttach = false;
        if (animator.isRunning()) {
            animator.cancel();
            // Rewinds to progress 0 so the next start begins from the wave's starting phase.
            animator.setCurrentPlayTime(0);
        }
    }
}
