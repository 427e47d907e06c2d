/*
 * Adds nothing to AppCompatTextView: its three constructors only pass their arguments on, so it
 * can be created in code or declared in layout XML, with or without a default style attribute.
 */
package com.garrerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label of the change-request form.
 */
public class RecordTextView extends AppCompatTextView {

    public RecordTextView(Context context) {
        super(context);
    }

    public RecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
