/*
 * Lays a transparent, cursorless number field limited to six characters over a row of six
 * equal-width boxes, so taps and typing reach the field while the boxes display its text. On every
 * text change the watcher copies each character into its box, highlights the box where the next
 * digit goes and notifies the listener. It also calls onComplete when the length reaches six.
 */
package com.garrerix.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belratro.common.utils.SizeUtil;

/**
 * Six-box input of an SMS verification code. The digits go into one EditText laid over the boxes;
 * each box shows one digit. The listener hears every change and, once six digits are typed, the
 * whole code.
 */
public class VerificationCodeInputView extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        void onInput();

        void onComplete(String code);
    }

    private final EditText mEditText;
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private OnInputListener mOnInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        // One 44 dp size is used as the box height and as the height of both the box row and the
        // EditText, so the field covers the boxes exactly.
        int size = SizeUtil.dp2px(44f);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            box.setBackgroundResource(com.garrerix.R.drawable.shape_666666_3);
            // Zero width with weight 1 shares the row evenly among the six boxes once the 8 dp
            // gaps are taken out.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1f);
            if (i > 0) {
                params.leftMargin = SizeUtil.dp2px(8f);
            }
            boxes.addView(box, params);
            mBoxes[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setCursorVisible(false);
        mEditText.setBackground(null);
        // Transparent text hides the typed digits, so only the boxes show them.
        mEditText.setTextColor(Color.TRANSPARENT);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                    // The highlight marks the next empty box: with "123" typed, index 3 (the
                    // fourth box) is highlighted, and with six digits the length is 6, which
                    // matches no box.
                    mBoxes[i].setBackgroundResource(i == code.length() ? com.garrerix.R.drawable.shape_006edc_3 : com.garrerix.R.drawable.shape_666666_3);
                }
                if (mOnInputListener != null) {
                    mOnInputListener.onInput();
                    // The length filter caps input at six, so onComplete fires each time the text
                    // reaches six again, including after the last digit is deleted and retyped.
                    if (code.length() == CODE_LENGTH) {
                        mOnInputListener.onComplete(code);
                    }
                }
            }
        });
        // Highlights the first box before any input, matching the watcher's rule for empty text.
        mBoxes[0].setBackgroundResource(com.garrerix.R.drawable.shape_006edc_3);
    }

    /**
     * Clearing this field's text also resets the boxes and highlight through the watcher.
     */
    public EditText getmEditText() {
        return mEditText;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.mOnInputListener = listener;
    }
}
