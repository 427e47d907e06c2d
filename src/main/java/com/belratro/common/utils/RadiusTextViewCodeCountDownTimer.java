/*
 * Drives a RadiusTextView as a resend-code button. Each tick disables it, greys its background and
 * text, and shows the remaining seconds; onFinish re-enables it with the active colours and the
 * prompt text. release cancels the countdown before clearing the view reference, so no later tick
 * or finish reaches it.
 */
package com.belratro.common.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.R;

/**
 * RadiusTextView本地发送倒计时验证码
 */
public class RadiusTextViewCodeCountDownTimer extends CountDownTimer {

    private RadiusTextView mTextView;

    public RadiusTextViewCodeCountDownTimer(RadiusTextView textview, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textview;
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setEnabled(true);
        mTextView.getDelegate().setBackgroundColor(
                ContextCompat.getColor(mTextView.getContext(), R.color.c_006EDC));
        mTextView.getDelegate().setTextColor(
                ContextCompat.getColor(mTextView.getContext(), R.color.colorWhite));

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        //millisUntilFinished 为剩余的毫秒数
        mTextView.setText(String.format("%d秒后可再次获取", (int) millisUntilFinished / 1000));
        mTextView.getDelegate().setBackgroundColor(
                ContextCompat.getColor(mTextView.getContext(), R.color.c_D8D8D8));
        mTextView.getDelegate().setTextColor(
                ContextCompat.getColor(mTextView.getContext(), R.color.c_50000000));


    }

    public void release() {
        cancel();
        mTextView = null;
    }

}
