// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.util.MinSdkChecker): which notification features this device's Android (and Flyme) supports.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public final class MinSdkChecker {
    private MinSdkChecker() {
    }

    /** Notification.Builder with styles (API 16+). */
    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Notification channels (API 26+). */
    public static boolean isSupportNotificationChannel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Flyme's video ("flyme.active") notifications: only on a Flyme system. */
    public static boolean isSupportVideoNotification() {
        return MzSystemUtils.isFlyme() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
