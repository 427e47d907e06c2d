package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Marks text set through setText so TextWatchers can tell it from typing via isProgrammaticChange.
 */
public class CusEditText extends AppCompatEditText {
    private boolean isProgrammaticChange = false;
    private boolean inSetText = false;

    public CusEditText(Context context) {
        this(context, (AttributeSet) null);
    }

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean isProgrammaticChange() {
        return isProgrammaticChange;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // TextView calls its TextWatchers before this method, so they still see the flag. During
        // setText it is reset once setText returns, after the after-text-changed callbacks;
        // otherwise it is reset here, so it lasts for one change.
        if (!isProgrammaticChange) {
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
        if (!inSetText) {
            isProgrammaticChange = false; // 重置标志
        }
    }

    public void setProgrammaticChange(boolean isProgrammaticChange){
        this.isProgrammaticChange = isProgrammaticChange;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        isProgrammaticChange = true; // 设置标志为程序化改变
        inSetText = true;
        try {
            super.setText(text, type);
        } finally {
            inSetText = false;
            isProgrammaticChange = false;
        }
    }
}
