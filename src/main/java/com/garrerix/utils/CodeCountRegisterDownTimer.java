/*
 * Countdown timer for a registration code button. Each tick disables the TextView and shows the
 * seconds left followed by a suffix, all in grey, built as a SpanUtils span. On finish, it
 * re-enables the view, restores the "获取验证码" label and sets its size and colour. textSize sizes
 * both the span pieces and the restored label. release cancels the timer and clears the view
 * reference.
 */
package com.garrerix.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.dalrivia.module.ibase.R;

/**
 * 注册使用
 */

public class CodeCountRegisterDownTimer extends CountDownTimer {

    private TextView mTextView;
    /**
     * Used when the three-argument constructor is called; the four-argument one overrides it.
     */
    private int textSize = 16;

    public CodeCountRegisterDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    public CodeCountRegisterDownTimer(TextView textView, long millisInFuture, long countDownInterval, int textSize) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.textSize = textSize;
    }

    //计时完毕的方法
    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText("获取验证码");
        // The label is resized here because each tick replaces the text with a span carrying its
        // own font size.
        mTextView.setTextSize(textSize);
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_006EDC));
    }

    //计时过程显示
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        SpanUtils spanUtils = new SpanUtils();
        // The cast binds before the division, so 4999 ms shows as 4 and the final tick before
        // onFinish can show 0.
        spanUtils.append("" + (int) millisUntilFinished / 1000);
        spanUtils.setFontSize(textSize);
        spanUtils.setForegroundColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_B3B3B3));


        // In SpanUtils, styles set after an append apply to that appended piece, so the number and
        // the suffix are each styled separately.
        spanUtils.append("秒后可再次获取");
        spanUtils.setFontSize(textSize);
        spanUtils.setForegroundColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_B3B3B3));
        SpannableStringBuilder builder = spanUtils.create();

        SpanUtils spanUtils1 = new SpanUtils();
        spanUtils1.append("秒后可再次获取");
        spanUtils1.setFontSize(textSize);
        spanUtils1.setForegroundColor(ContextCompat.getColor(mTextView.getContext(), com.dalrivia.module.ibase.R.color.c_B3B3B3));
        spanUtils1.create();

        // Only the span built from spanUtils is shown on the view.
        mTextView.setText(builder);
    }

    public void release() {
        cancel();
        this.mTextView = null;
    }
}
