/*
 * Same countdown behaviour as the registration timer, but with a fixed size of 12 and its own
 * finish colour. Ticks disable the TextView and show the seconds left plus a grey suffix. onFinish
 * re-enables it with the "获取验证码" label. release cancels the timer and nulls the view.
 */
package com.garrerix.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.dalrivia.module.ibase.R;

public class CodeCountVerifyDownTimer extends CountDownTimer {

    private TextView mTextView;

    public CodeCountVerifyDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    //计时完毕的方法
    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText("获取验证码");
        // Resets the size after ticks, which replace the text with spans sized 12.
        mTextView.setTextSize(12);
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_0873DD));
    }

    //计时过程显示
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        SpanUtils spanUtils = new SpanUtils();
        // Integer division after the int cast: 12300 ms displays as 12.
        spanUtils.append("" + (int) millisUntilFinished / 1000);
        spanUtils.setFontSize(12);
        spanUtils.setForegroundColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_B3B3B3));


        spanUtils.append("秒后可再次获取");
        spanUtils.setFontSize(12);
        spanUtils.setForegroundColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_B3B3B3));
        // create() joins the two styled pieces into one builder that replaces the view's text.
        SpannableStringBuilder builder = spanUtils.create();
        mTextView.setText(builder);
    }

    public void release() {
        cancel();
        this.mTextView = null;
    }
}
