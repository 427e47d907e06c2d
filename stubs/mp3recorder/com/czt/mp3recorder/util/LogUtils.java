// Stand-in for the app's com.czt.mp3recorder module (util.LogUtils): logging through android.util.Log (R8 names a = error, b = debug).
package com.czt.mp3recorder.util;

import android.util.Log;

public class LogUtils {
    private LogUtils() {
    }

    /** error */
    public static void a(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** debug */
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
