// Stand-in for zhangke WebSocket (com.zhangke.websocket.util.LogUtil): logging through android.util.Log (R8 name a = debug).
package com.zhangke.websocket.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    /** debug */
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
