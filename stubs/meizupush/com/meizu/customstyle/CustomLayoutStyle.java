// Stand-in for the Meizu push SDK (CustomLayoutStyle): notification styles that put custom RemoteViews on the notification.
package com.meizu.customstyle;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.push.notification.style.BaseNotificationStyle;

public abstract class CustomLayoutStyle extends BaseNotificationStyle {
    public CustomLayoutStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    public void buildNotification(Notification notification, MessageV3 messageV3, PendingIntent pendingIntent) {
    }

    /** Whether this style leaves the notification's own views in place; custom views are always used here. */
    protected boolean shouldSkipCustomView() {
        return false;
    }
}
