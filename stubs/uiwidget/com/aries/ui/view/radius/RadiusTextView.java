// Stand-in for UIWidget (com.aries.ui, AriesHoo) RadiusTextView: a TextView whose delegate draws a rounded, stroked background.
package com.aries.ui.view.radius;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.aries.ui.view.radius.delegate.RadiusTextDelegate;

public class RadiusTextView extends android.widget.TextView {

    private final RadiusTextDelegate mDelegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The delegate gets the view alone, so radius and colour attributes set in the layout do
        // nothing in this stub. In UIWidget, the delegate reads them from attrs.
        mDelegate = new RadiusTextDelegate(this);
    }

    public RadiusTextDelegate getDelegate() {
        return mDelegate;
    }

    @Override
    public void draw(Canvas canvas) {
        mDelegate.applyIfChanged();
        super.draw(canvas);
    }
}
