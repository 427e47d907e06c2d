/*
 * A countdown that drives a verification-code button on a RadiusTextView. Each tick disables the
 * button and shows the remaining seconds, and finishing re-enables it with its original text. When
 * the state passed in is 1, the two delegate colour fields are also switched between a counting
 * pair and a ready pair. Call release when the owner goes away, so that the view is no longer
 * referenced.
 */
package com.belratro.common;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusTextView;

public class CodeCountRadiusDownTimer extends CountDownTimer {

    private RadiusTextView mTextView;

    private int mState;

    public CodeCountRadiusDownTimer(RadiusTextView textView, long millisInFuture, long countDownInterval, int state) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mState = state;
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setEnabled(true);
        // Only state 1 touches the delegate colours, so the other states keep whatever colours the
        // view already has.
        if (mState == 1) {
            mTextView.getDelegate().P = ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_006EDC);
            mTextView.getDelegate().i = ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.colorWhite);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // The cast applies before the division, so 59500 ms becomes the int 59500 and then 59. The
        // text therefore shows whole seconds, rounded down.
        mTextView.setText(String.format("%d秒后可再次获取", (int) millisUntilFinished / 1000));
        if (mState == 1) {
            mTextView.getDelegate().P = ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_D8D8D8);
            mTextView.getDelegate().i = ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_50000000);
        }
    }

    /**
     * 有内存泄露时，可以执行这个地方，进行资源释放
     */
    public void release() {
        // Cancelling before dropping the view stops further scheduled ticks or finish callbacks
        // from reaching the cleared reference.
        cancel();
        mTextView = null;
    }
}
