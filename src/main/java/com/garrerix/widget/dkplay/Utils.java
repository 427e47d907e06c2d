package com.garrerix.widget.dkplay;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers of the vertical video list.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Detaches the view from its parent, so the one player view can move between list items.
     */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
