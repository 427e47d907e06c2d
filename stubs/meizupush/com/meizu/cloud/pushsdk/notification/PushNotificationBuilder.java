// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.notification.PushNotificationBuilder): notification settings handed to the notification styles.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int statusBarIcon = android.R.drawable.stat_notify_chat;

    public int getStatusBarIcon() {
        return statusBarIcon;
    }

    public void setStatusBarIcon(int statusBarIcon) {
        this.statusBarIcon = statusBarIcon;
    }
}
