// Stand-in for UIWidget (com.aries.ui, AriesHoo) RadiusTextDelegate: background plus text colour of a radius text view.
package com.aries.ui.view.radius.delegate;

import android.widget.TextView;

public class RadiusTextDelegate extends RadiusViewDelegate {

    private final TextView mTextView;

    /** Text colour. */
    public int P;

    private int mAppliedTextColor;

    public RadiusTextDelegate(TextView view) {
        super(view);
        mTextView = view;
        P = view.getCurrentTextColor();
        mAppliedTextColor = P;
    }

    public RadiusTextDelegate setTextColor(int color) {
        P = color;
        return this;
    }

    @Override
    public void applyIfChanged() {
        super.applyIfChanged();
        if (P != mAppliedTextColor) {
            applyTextColor();
        }
    }

    @Override
    protected void apply() {
        super.apply();
        applyTextColor();
    }

    private void applyTextColor() {
        mAppliedTextColor = P;
        if (mTextView.getCurrentTextColor() != P) {
            mTextView.setTextColor(P);
        }
    }
}
