// Stand-in for UIWidget (com.aries.ui, AriesHoo) RadiusSwitch: an on/off switch (AppCompat SwitchCompat).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class RadiusSwitch extends SwitchCompat {

    public RadiusSwitch(Context context) {
        super(context);
    }

    public RadiusSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
