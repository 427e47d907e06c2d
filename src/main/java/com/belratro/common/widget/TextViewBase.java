/*
 * Subclasses AppCompatTextView without adding behaviour; each constructor passes its arguments to
 * the parent, and the one-argument form passes null attributes.
 */
package com.belratro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewBase extends AppCompatTextView {

    public TextViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public TextViewBase(Context context) {
        super(context, null);
    }
}
