// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker) wheel styling: applies a style's text colour and size to wheels.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.widget.NumberPicker;

final class WheelStyle {

    private WheelStyle() {
    }

    /** Reads android:textColor and android:textSize of the style and gives them to the wheels (Android 10 and later). */
    static void apply(Context context, int styleRes, NumberPicker... wheels) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(styleRes, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        try {
            for (NumberPicker wheel : wheels) {
                if (array.hasValue(0)) {
                    wheel.setTextSize(array.getDimension(0, wheel.getTextSize()));
                }
                if (array.hasValue(1)) {
                    wheel.setTextColor(array.getColor(1, wheel.getTextColor()));
                }
            }
        } finally {
            array.recycle();
        }
    }
}
