/*
 * Runs a verification-code button through a 60-second countdown that ticks once per second. The
 * button is disabled and its label and colors are changed while the countdown runs, then the
 * button is restored when it ends.
 */
package com.jalriren.company.utils;

import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.R;

public class CodeCountDownTimer extends CountDownTimer {
    public RadiusTextView textView;
    public final int mStyle;

    public CodeCountDownTimer(RadiusTextView radiusTextView) {
        // The total is 60000 ms with 1000 ms ticks. onTick shows the remaining whole seconds by
        // integer division, so 59400 ms left shows 59.
        super(60000, 1000);
        this.textView = radiusTextView;
        this.mStyle = 1;
    }

    @Override
    public final void onTick(long j) {
        // The button stays disabled while counting and is re-enabled, relabeled and recolored only
        // in onFinish.
        this.textView.setEnabled(false);
        this.textView.setText(String.format("%d秒后可再次获取", Integer.valueOf(((int) j) / 1000)));
        // This constructor always sets mStyle to 1, so the delegate colors are swapped on every
        // tick and again at finish.
        if (this.mStyle == 1) {
            this.textView.getDelegate().P = ContextCompat.getColor(this.textView.getContext(), R.color.c_D8D8D8);
            this.textView.getDelegate().i = ContextCompat.getColor(this.textView.getContext(), R.color.c_50000000);
        }
    }

    @Override
    public final void onFinish() {
        this.textView.setText("获取验证码");
        this.textView.setEnabled(true);
        if (this.mStyle == 1) {
            this.textView.getDelegate().P = ContextCompat.getColor(this.textView.getContext(), R.color.c_006EDC);
            this.textView.getDelegate().i = ContextCompat.getColor(this.textView.getContext(), R.color.colorWhite);
        }
    }
}
