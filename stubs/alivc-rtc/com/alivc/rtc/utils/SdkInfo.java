// Stands in for com.alivc.rtc.utils.SdkInfo of the Aliyun ARTC SDK (not served): collects load info lines and logs them.
package com.alivc.rtc.utils;

import android.util.Log;

public class SdkInfo {

    public static String optionalInfo = "";
    public static String primaryInfo = "";
    public static String secondaryInfo = "";
    public static final StringBuilder infoBuilder = new StringBuilder();

    public static void appendInfo(String info) {
        if (info != null) {
            infoBuilder.append(info).append('\n');
        }
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
