// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.util.MinSdkChecker): which notification features this device's Android (and Flyme) supports.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public final class MinSdkChecker {
    private MinSdkChecker() {
    }

    /** Notification.Builder with styles (API 16+). */
    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /** Notification channels (API 26+). */
    public static boolean isSupportNotificationChannel() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** Flyme's video ("flyme.active") notifications: only on a Flyme system. */
    public static boolean isSupportVideoNotification() {
        return MzSystemUtils.isFlyme() && Build.VERSION.SDK_INT >= 23;
    }
}
