/*
 * Drives VoiceWaveView's bars: on each animation frame it writes three heights from a sine wave
 * and asks the view to redraw.
 */
package com.aliyun.auikits.aicall.widget;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VoiceWaveView waveView;

    public WaveUpdateListener(VoiceWaveView voiceWaveView) {
        this.waveView = voiceWaveView;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        for (int i = 0; i < 3; i++) {
            // Bars are a third of a cycle apart; at value 0 the phases are 0 and 2π/3, giving
            // heights of 0 and about 0.52 × mHeight for the first two bars.
            double phase = (i + value) * 2 * Math.PI / 3;
            float barHeight = (float) (Math.sin(phase) * waveView.mHeight * 0.6f);
            waveView.mBarHeights[i] = barHeight;
        }
        waveView.invalidate();
    }
}
