package com.garrerix.entication_camera.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for the camera preview.
 */
public class DisplayUtils {

    /**
     * The screen's aspect ratio, long side over short side (e.g. 1920/1080).
     */
    public static float getScreenRate(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide == 0 ? 0 : longSide / shortSide;
    }
}
