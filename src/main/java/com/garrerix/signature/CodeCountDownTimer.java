/*
 * Drives a verification code button through a countdown. Each tick disables the RadiusTextView and
 * shows the seconds left, and finishing restores the label and enables it again. State 1 also
 * switches the delegate's two color fields to grey while counting and back to blue and white at
 * the end; other states leave the colors alone.
 */
package com.garrerix.signature;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;

/**
 * 获取验证码按钮倒计时
 */
public class CodeCountDownTimer extends CountDownTimer {
    private RadiusTextView mTextView;
    private int mState;

    public CodeCountDownTimer(RadiusTextView view, long millisInFuture, long countDownInterval, int state) {
        super(millisInFuture, countDownInterval);
        this.mTextView = view;
        this.mState = state;
    }

    /**
     * Defaults the state to 0, so this form never touches the button colors.
     */
    public CodeCountDownTimer(RadiusTextView view, long millisInFuture, long countDownInterval) {
        this(view, millisInFuture, countDownInterval, 0);
    }


    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setEnabled(true);
        if (mState == 1) {
            mTextView.getDelegate().P = ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_006EDC);
            mTextView.getDelegate().i = ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.colorWhite);
        }

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // The int cast applies before the division, so 59500 ms gives 59500 / 1000 = 59 seconds,
        // rounding down.
        mTextView.setText(String.format("%d秒后可再次获取", (int) millisUntilFinished / 1000));
        if (mState == 1) {
            mTextView.getDelegate().P = ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_D8D8D8);
            mTextView.getDelegate().i = ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_50000000);
        }
    }

    /**
     * Cancel comes first so that no later onTick or onFinish runs against the cleared view
     * reference.
     */
    public void release() {
        cancel();
        mTextView = null;
    }
}
