/*
 * Posts one system notification per IM message and remembers each posted id so the batch can be
 * withdrawn later. A single shared instance hands out increasing ids, and its three public methods
 * are synchronized on it, so id use and the id list stay consistent across threads. cancelTimeout
 * withdraws only the ids this class posted; cancelAll withdraws every notification of the app;
 * both empty the list.
 */
package com.garrerix.im.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Local notifications for IM messages that arrive while the app is in the background. Each
 * message gets its own notification on the "tuikit_common_msg" channel, dropped after 30 s;
 * tapping one opens the app.
 */
public class MessageNotification {

    private static final String CHANNEL_NAME = "新消息通知";
    /**
     * Each message takes the next id from FIRST_ID upward. That id serves as both the notification
     * id and the PendingIntent request code, so a new notification never replaces an earlier one.
     */
    private static final int FIRST_ID = 0x4d00;

    private static MessageNotification instance;

    /**
     * Holds the ids posted and not yet withdrawn. It is emptied only by cancelTimeout or
     * cancelAll.
     */
    private final List<Integer> mTimeoutIds = new ArrayList<>();
    private int mNextId = FIRST_ID;

    public static synchronized MessageNotification getInstance() {
        if (instance == null) {
            instance = new MessageNotification();
        }
        return instance;
    }

    private MessageNotification() {
    }

    private NotificationManager getManager() {
        Context context = BaseApplication.getInstances();
        // Returns null while the application instance is unavailable. notify, cancelTimeout and
        // cancelAll then post or cancel nothing.
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Posts a notification for one new message.
     */
    public synchronized void notify(V2TIMMessage msg) {
        if (msg == null) {
            return;
        }
        Context context = BaseApplication.getInstances();
        NotificationManager manager = getManager();
        if (context == null || manager == null) {
            return;
        }

        // The title falls back from the sender's nickname to the sender id, and then to the app's
        // label.
        String title = msg.getNickName();
        if (TextUtils.isEmpty(title)) {
            title = msg.getSender();
        }
        if (TextUtils.isEmpty(title)) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        String content;
        // Only image and file messages get their own label. Every other element type shows the
        // same generic text.
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                content = "[图片]";
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                content = "[文件]";
                break;
            default:
                content = "您有一条新消息";
                break;
        }

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity, a bare intent tied to this package is used instead.
        if (launch == null) {
            launch = new Intent();
            launch.setPackage(context.getPackageName());
        }
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int id = mNextId++;
        // The distinct request code keeps each PendingIntent separate, so FLAG_UPDATE_CURRENT
        // never rewrites another notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        // Channels exist from Android O on. Older versions use a plain builder with neither the
        // channel nor the timeout step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(AppSystemUtil.createCommonChannel(CHANNEL_NAME));
            builder = AppSystemUtil.createCommonNotificationBuilder(context);
            AppSystemUtil.applyTimeout(builder);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
        // The id is recorded only after posting, so cancelTimeout cancels only notifications that
        // were actually posted.
        mTimeoutIds.add(id);
    }

    /**
     * Removes the message notifications posted while the app was in the background.
     */
    public synchronized void cancelTimeout() {
        NotificationManager manager = getManager();
        if (manager != null) {
            for (Integer id : mTimeoutIds) {
                manager.cancel(id);
            }
        }
        mTimeoutIds.clear();
    }

    /**
     * Removes every notification of the app.
     */
    public synchronized void cancelAll() {
        NotificationManager manager = getManager();
        if (manager != null) {
            manager.cancelAll();
        }
        mTimeoutIds.clear();
    }
}
