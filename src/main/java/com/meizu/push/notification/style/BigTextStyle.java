/*
 * Gives a notification the platform big-text style, using the message title as the expanded title
 * and its content as the expanded text.
 */
package com.meizu.push.notification.style;

import android.app.Notification;
import android.content.Context;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public class BigTextStyle extends BaseNotificationStyle {
    public BigTextStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public final void applyBigText(Notification.Builder builder, MessageV3 messageV3) {
        // Without this SDK check the builder is left unchanged, so the notification keeps its
        // normal single-line content.
        if (MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(messageV3.getTitle());
            bigTextStyle.bigText(messageV3.getContent());
            builder.setStyle(bigTextStyle);
        }
    }
}
