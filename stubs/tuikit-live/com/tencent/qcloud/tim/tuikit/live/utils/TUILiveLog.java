// Stands in for com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog of TUIKit Live (not served): its log, written to logcat.
package com.tencent.qcloud.tim.tuikit.live.utils;

import android.util.Log;

public class TUILiveLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
