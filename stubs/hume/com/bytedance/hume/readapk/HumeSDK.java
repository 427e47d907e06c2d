// Stand-in for ByteDance Hume (com.bytedance.hume.readapk.HumeSDK): reads no channel block from the APK here, so the channel info slots are empty.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private static boolean sInit;

    private HumeSDK() {
    }

    public static synchronized boolean getHasInit() {
        return sInit;
    }

    public static synchronized void init(Context context) {
        sInit = true;
    }

    /** channel info slots [0] and [1]: empty, no channel was written into this APK */
    public static String[] getApkInfo() {
        return new String[]{"", ""};
    }
}
