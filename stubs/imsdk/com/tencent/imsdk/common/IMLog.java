// Stand-in for com.tencent.imsdk.common.IMLog (Tencent IM SDK): the SDK's log, written to logcat.
package com.tencent.imsdk.common;

import android.util.Log;

public class IMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
