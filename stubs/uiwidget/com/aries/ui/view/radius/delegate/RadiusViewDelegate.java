// Stand-in for UIWidget (com.aries.ui, AriesHoo) RadiusViewDelegate: the rounded, stroked background of a radius view.
package com.aries.ui.view.radius.delegate;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RadiusViewDelegate {

    protected final View mView;

    /** Background colour. */
    public int i;
    /** Stroke colour. */
    public int o;
    /** Stroke width, px. */
    public int u;
    /** Corner radius, px. */
    public float z;

    private String mApplied;

    public RadiusViewDelegate(View view) {
        mView = view;
        // What the view starts with counts as applied, so a background from the layout or from setBackground stays
        // until one of the fields above changes.
        mApplied = state();
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        i = color;
        return this;
    }

    /** Applies the fields to the view now. */
    public void init() {
        apply();
    }

    /** Same as init(). */
    public void d() {
        init();
    }

    /** Called by the view before it draws: applies the fields when they changed since the last apply. */
    public void applyIfChanged() {
        if (!state().equals(mApplied)) {
            apply();
        }
    }

    protected String state() {
        return i + "/" + o + "/" + u + "/" + z;
    }

    protected void apply() {
        mApplied = state();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(i);
        drawable.setCornerRadius(z);
        if (u > 0) {
            drawable.setStroke(u, o);
        }
        mView.setBackground(drawable);
    }
}
