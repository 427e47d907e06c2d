/*
 * Drives a verification-code TextView from a CountDownTimer. While ticking with state 1, it
 * disables the view and shows the remaining seconds. On finish, it re-enables the view with the
 * retry label. release cancels the timer and drops the view reference.
 */
package com.garrerix.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.R;

public class CodeCountDownCustomTimer extends CountDownTimer {

    private TextView mTextView;
    private int mState;//1-获取验证码后暂时不能获取

    public CodeCountDownCustomTimer(TextView mTextView, long millisInFuture, long countDownInterval, int mState) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
        this.mState = mState;
    }

    //计时完毕的方法
    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_80000000));
    }

    //计时过程显示
    @SuppressLint("DefaultLocale")
    @Override
    public void onTick(long millisUntilFinished) {
        // For any other state, ticks leave the view untouched, but onFinish still re-enables it
        // and resets its text.
        if (mState == 1) {
            mTextView.setEnabled(false);
            // The cast applies before the division: 59800 ms becomes (int) 59800 / 1000 = 59.
            mTextView.setText(String.format("重新获取(%d)", (int) millisUntilFinished / 1000));
            mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_80000000));
        }
    }

    public void release() {
        cancel();
        this.mTextView = null;
    }
}
