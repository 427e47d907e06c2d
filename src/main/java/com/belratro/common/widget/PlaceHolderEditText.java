package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field whose hint stands as the placeholder until text is entered.
 */
public class PlaceHolderEditText extends AppCompatEditText {

    public PlaceHolderEditText(Context context) {
        this(context, (AttributeSet) null);
    }

    public PlaceHolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHolderEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
