// Stands in for com.aliyun.auikits.aicall.widget.PlayMessageAnimationView of the Aliyun AUI AICall kit (not served): the button that plays a message aloud.
package com.aliyun.auikits.aicall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PlayMessageAnimationView extends ImageView {

    public PlayMessageAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
