/*
 * Static shorthand that writes info and error lines to logcat, all under the tag "LogUtil".
 */
package com.belratro.common.widget.guide.util;

import android.util.Log;

/**
 * Log lines under one tag.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
