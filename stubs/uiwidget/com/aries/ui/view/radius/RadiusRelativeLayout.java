// Stand-in for UIWidget (com.aries.ui, AriesHoo) RadiusRelativeLayout: a RelativeLayout whose delegate draws a rounded, stroked background.
package com.aries.ui.view.radius;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;

public class RadiusRelativeLayout extends android.widget.RelativeLayout {

    private final RadiusViewDelegate mDelegate;

    public RadiusRelativeLayout(Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new RadiusViewDelegate(this);
        // A layout without background skips draw(); the delegate needs it to apply its fields.
        setWillNotDraw(false);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    public void draw(Canvas canvas) {
        mDelegate.applyIfChanged();
        super.draw(canvas);
    }
}
