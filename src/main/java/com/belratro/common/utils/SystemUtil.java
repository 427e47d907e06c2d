package com.belratro.common.utils;

import android.os.Build;

/**
 * Device facts sent in request headers.
 */
public class SystemUtil {

    /** Android version name, e.g. "13". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Device model. */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** Device brand. */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
