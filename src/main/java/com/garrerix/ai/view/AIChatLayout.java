/*
 * Concrete chat layout for use in XML or code. It adds nothing to AIAbsLayout, so loadMessages
 * stays empty and all behaviour comes from its parent classes.
 */
package com.garrerix.ai.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class AIChatLayout extends AIAbsLayout {

    public AIChatLayout(Context context) {
        super(context);
    }

    public AIChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AIChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
