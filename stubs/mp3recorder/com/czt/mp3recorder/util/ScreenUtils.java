// Stand-in for the app's com.czt.mp3recorder module (util.ScreenUtils): screen metrics (R8 name a = screen width in px).
package com.czt.mp3recorder.util;

import android.content.Context;

public class ScreenUtils {
    private ScreenUtils() {
    }

    /** screen width in pixels */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
