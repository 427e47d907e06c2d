// Stands in for com.aliyun.auikits.aicall.widget.SpeechAnimationView of the Aliyun AUI AICall kit (not served): a view that pulses while the agent speaks or thinks.
package com.aliyun.auikits.aicall.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SpeechAnimationView extends View {

    public enum AnimationType {
        CHATBOT_THINKING
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AnimationType animationType;
    private ObjectAnimator pulse;

    public SpeechAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4F6BED);
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
        if (pulse == null) {
            pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
            pulse.setDuration(600);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
        }
        pulse.start();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) {
            pulse.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationType == null) {
            return;
        }
        // Three dots across the middle.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.6f;
        float y = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getWidth() * (i * 2 + 1) / 6f, y, radius, paint);
        }
    }
}
