// Stand-in for the Meizu push SDK (AbstractPushNotification): builds and posts a push message's notification, letting subclasses style it and attach an act video.
package com.meizu.actnotify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

public abstract class AbstractPushNotification {
    private static final String CHANNEL_ID = "mz_push_notification_channel";

    protected final Context context;
    protected final PushNotificationBuilder pushNotificationBuilder;

    public AbstractPushNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        this.context = context;
        this.pushNotificationBuilder = pushNotificationBuilder;
    }

    public void applyBigTextStyle(Notification.Builder builder, MessageV3 messageV3) {
    }

    public void attachActVideo(Notification notification, MessageV3 messageV3) {
    }

    /** Builds the notification for the message and posts it under the given id. */
    public void show(MessageV3 messageV3, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // No content intent is set here, so tapping the posted notification opens nothing, unlike
        // the SDK's notification, which sends clicks back through the push service.
        builder.setContentTitle(messageV3.getTitle())
                .setContentText(messageV3.getContent())
                .setSmallIcon(pushNotificationBuilder != null ? pushNotificationBuilder.getStatusBarIcon() : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true);
        applyBigTextStyle(builder, messageV3);
        Notification notification = builder.build();
        attachActVideo(notification, messageV3);
        manager.notify(notifyId, notification);
    }
}
