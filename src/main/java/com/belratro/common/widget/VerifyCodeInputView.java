/*
 * A horizontal row holding a verification-code input and a tappable send label, styled from the
 * verify_code_view attributes. Construction reads the attributes into fields, paints the container
 * background, then builds both children. Typing reports the whole text to the CodeInputListener,
 * and tapping the label calls onSendCode. After a send, the caller runs startDownTimer, which
 * disables the label and shows a per-second countdown, then re-enables it and restores the send
 * text. release cancels that countdown.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.belratro.common.R;
import com.belratro.common.listener.NoDoubleClickListener;

public class VerifyCodeInputView extends LinearLayout {
    private GradientDrawable mBackground = new GradientDrawable();
    private float[] mRadiusArr = new float[8];

    private CountDownTimer countDownTimer;
    private int mSeconds;           // 总时长,毫秒
    private int mSecondsInterval;   // 间隔时长,毫秒
    private String mDownTimerText;

    private Context mContext;
    private TextView mSendText;
    private EditText mEtInput;

    private String mVerifyHint;
    private int mVerifyHintColor;
    private String mVerifySendText;
    private int mVerifySendColor;
    private int mVerifySendDownColor;
    private int mVerifyFontSize;
    private int mVerifySendSize;
    private int mVerifyTextColor;
    private int mVerifyCodeMax;       // 验证码长度
    private int mVerifyBgColor;
    private int mVerifyRadius;         // 验证码背景圆角

    private int mStrokeWidth;
    private int mStrokeColor;
    private int mPaddingH;   // 水平内边距
    private int mPaddingV;   // 垂直内边距

    /**
     * Receives send taps and text changes; it may stay null, and every use checks it first.
     */
    private CodeInputListener mCodeInputListener;



    private void createView(final Context context) {
        mEtInput = new EditText(context);
        // setMaxEms bounds the field's width to mVerifyCodeMax ems; it does not cap how many
        // characters can be typed.
        mEtInput.setMaxEms(mVerifyCodeMax);
        mSendText = new TextView(context);
        // Removes the EditText's own background so only the container's GradientDrawable frames
        // the row.
        mEtInput.setBackground(null);

        // Integer.MAX_VALUE marks a color attribute that was not given, so only explicitly set
        // colors replace the widget defaults.
        if (mVerifyHintColor != Integer.MAX_VALUE) {
            mEtInput.setHintTextColor(getColor(mVerifyHintColor));
        }
        if (mVerifyTextColor != Integer.MAX_VALUE) {
            mEtInput.setTextColor(getColor(mVerifyTextColor));
        }
        if (mVerifySendColor != Integer.MAX_VALUE) {
            mSendText.setTextColor(getColor(mVerifySendColor));
        }
        if (!TextUtils.isEmpty(mVerifyHint)) {
            mEtInput.setHint(mVerifyHint);
        }
        if (!TextUtils.isEmpty(mVerifySendText)) {
            mSendText.setText(mVerifySendText);
        }
        // Zero means the size attribute was absent; nonzero values are plain integers applied as
        // dp, so 16 becomes 16dp.
        if (mVerifyFontSize != 0) {
            mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mVerifyFontSize);
        }
        if (mVerifySendSize != 0) {
            mSendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mVerifySendSize);
        }

        // With weight 1 the input absorbs the width left after the wrap-content send label, which
        // keeps the label pinned at the end. paddingH insets both outer edges, and paddingV gives
        // the input its top and bottom spacing.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(mPaddingH, mPaddingV, 0, mPaddingV);
        layoutParams.weight = 1f;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, mPaddingH, 0);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL | Gravity.END;

        addView(mEtInput, layoutParams);
        addView(mSendText, layoutParams1);
        setGravity(Gravity.CENTER_VERTICAL);
        // Taps arrive through NoDoubleClickListener's onNoDoubleClick. The listener field is read
        // at tap time, so setSendCodeListener may be called after construction.
        mSendText.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                if (null != mCodeInputListener) {
                    mCodeInputListener.onSendCode();
                }
            }
        });

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != mCodeInputListener) {
                    mCodeInputListener.inputContent(s.toString());
                }
            }
        });
    }

    private void initViewData() {
        if (mBackground != null) {
            // Radius and stroke width are pixel sizes from the attributes; an unset stroke or
            // background color resolves through getColor to 0, which is fully transparent.
            mBackground.setCornerRadius(mVerifyRadius);
            mBackground.setStroke(mStrokeWidth, getColor(mStrokeColor));
            mBackground.setColor(getColor(mVerifyBgColor));
            setBackground(mBackground);
        }
    }

    /**
     * Returns the input's text as produced by CommonCalls.trimmedText, or an empty string if the
     * input does not exist.
     */
    public String getInputContent(){
        if (mEtInput != null){
            return com.aliyun.auikits.aiagent.CommonCalls.trimmedText(mEtInput);
        }
        return "";
    }

    /**
     * Only cancels: the timer object is kept, so a later startDownTimer reuses and restarts it.
     * Does nothing if no countdown was ever started.
     */
    public void release() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * The string goes to String.format with the remaining whole seconds as its one argument, so
     * "%ds" shows "59s". It is read on every tick, so a change during a countdown shows at the
     * next tick.
     */
    public void setDownTimerText(String downText) {
        mDownTimerText = downText;
    }

    /**
     * Runs from every constructor and must finish before the setters are useful: it fills the
     * styling fields and then creates mEtInput and mSendText, which the setters null-check.
     */
    private void intiView(AttributeSet attrs, Context context) {
        mContext = context;
        if (null != attrs) {
            // Defaults when an attribute is absent: a 6-em input, a 60000 ms countdown and 1000 ms
            // ticks. Dimension attributes arrive already converted to pixels.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.verify_code_view);
            mVerifyHint = ta.getString(R.styleable.verify_code_view_verify_hint);
            mVerifySendText = ta.getString(R.styleable.verify_code_view_verify_send_text);
            mDownTimerText = ta.getString(R.styleable.verify_code_view_verify_send_down_text);
            mPaddingH = ta.getDimensionPixelSize(R.styleable.verify_code_view_paddingH, 0);
            mPaddingV = ta.getDimensionPixelSize(R.styleable.verify_code_view_paddingV, 0);

            mStrokeWidth = ta.getDimensionPixelSize(R.styleable.verify_code_view_strokeWidth, 0);
            mVerifyRadius = ta.getDimensionPixelSize(R.styleable.verify_code_view_verify_radius, 0);

            mVerifyFontSize = ta.getInteger(R.styleable.verify_code_view_verify_font_size, 0);
            mVerifySendSize = ta.getInteger(R.styleable.verify_code_view_verify_send_size, 0);
            mVerifyCodeMax = ta.getInteger(R.styleable.verify_code_view_verify_code_max, 6);
            mSeconds = ta.getInteger(R.styleable.verify_code_view_seconds, 60000);
            mSecondsInterval = ta.getInteger(R.styleable.verify_code_view_interval, 1000);

            // Integer.MAX_VALUE is the absent-color sentinel, so an attribute color of exactly
            // 0x7FFFFFFF is treated as unset.
            mStrokeColor = ta.getColor(R.styleable.verify_code_view_strokeColor, Integer.MAX_VALUE);
            mVerifyBgColor = ta.getColor(R.styleable.verify_code_view_verify_bg_color, Integer.MAX_VALUE);
            mVerifyHintColor = ta.getColor(R.styleable.verify_code_view_verify_hint_color, Integer.MAX_VALUE);
            mVerifySendColor = ta.getColor(R.styleable.verify_code_view_verify_send_color, Integer.MAX_VALUE);
            mVerifySendDownColor = ta.getColor(R.styleable.verify_code_view_verify_send_down_color, Integer.MAX_VALUE);
            mVerifyTextColor = ta.getColor(R.styleable.verify_code_view_verify_text_color, Integer.MAX_VALUE);

            // Hands the TypedArray back for reuse; nothing may be read from ta after this.
            ta.recycle();
        }

        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The background is set on this layout itself, so it does not depend on the children built
        // next.
        initViewData();
        createView(context);
    }

    /**
     * Maps the absent-color sentinel to 0, a fully transparent ARGB value; every other color
     * passes through unchanged.
     */
    private int getColor(int color) {
        return color == Integer.MAX_VALUE ? 0 : color;
    }

    public void setHintText(String hintText) {
        if (null != mEtInput) {
            mEtInput.setHint(hintText);
        }
    }

    /**
     * Unlike the XML attribute path, this color is applied directly, with no sentinel mapping.
     */
    public void setHintTextColor(int color) {
        if (null != mEtInput) {
            mEtInput.setHintTextColor(color);
        }
    }

    public void setSendCodeListener(CodeInputListener mCodeInputListener) {
        this.mCodeInputListener = mCodeInputListener;
    }

    /**
     * sendText is a string resource ID. When a countdown finishes, onFinish puts back the
     * attribute send text if one was set, replacing this value.
     */
    public void setSendText(int sendText) {
        if (null != mSendText) {
            mSendText.setText(sendText);
        }
    }

    public void startDownTimer() {
        // The timer is built once and captures mSeconds and mSecondsInterval at that moment; later
        // calls reuse the same instance.
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(mSeconds, mSecondsInterval) {
                /**
                 * 固定间隔被调用
                 */
                @Override
                public void onTick(long millisUntilFinished) {
                    if (null != mSendText) {
                        // A disabled label receives no clicks, so no second send can be requested
                        // while the countdown runs.
                        mSendText.setEnabled(false);
                        // The cast happens before the division, so the time is truncated to whole
                        // seconds: 59400 ms left shows 59.
                        mSendText.setText(null == mDownTimerText ? String.valueOf((int) (millisUntilFinished) / 1000)
                                : String.format(mDownTimerText, (int) (millisUntilFinished) / 1000));
                        if (mVerifySendDownColor != Integer.MAX_VALUE) {
                            // This color is applied raw, not through getColor.
                            mSendText.setTextColor(mVerifySendDownColor);
                        }
                    }
                }

                /**
                 * 倒计时完成时被调用
                 */
                @Override
                public void onFinish() {
                    if (null != mSendText) {
                        mSendText.setEnabled(true);
                        if (!TextUtils.isEmpty(mVerifySendText)) {
                            // If no send text attribute was given, the label keeps showing the
                            // last countdown text.
                            mSendText.setText(mVerifySendText);
                        }
                        if (mVerifySendColor != Integer.MAX_VALUE) {
                            mSendText.setTextColor(mVerifySendColor);
                        }
                    }
                }
            };
        }

        // Calling start on an existing timer begins the countdown again from the full mSeconds.
        countDownTimer.start();
    }



    /**
     * onSendCode runs when the send label is tapped; inputContent runs after each text change with
     * the full text.
     */
    public interface CodeInputListener {
        void onSendCode();

        void inputContent(String inputContent);
    }

    public VerifyCodeInputView(@NonNull Context context) {
        super(context);
        // A null attribute set skips attribute reading, so styling comes only from the fields'
        // initial values.
        intiView(null, context);
    }

    public VerifyCodeInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        intiView(attrs, context);
    }

    public VerifyCodeInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView(attrs, context);
    }

    @RequiresApi
    public VerifyCodeInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        intiView(attrs, context);
    }
}
