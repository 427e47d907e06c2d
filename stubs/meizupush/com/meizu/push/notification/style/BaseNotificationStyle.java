// Stand-in for the Meizu push SDK (BaseNotificationStyle): base of the notification styles; loads images for them.
package com.meizu.push.notification.style;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseNotificationStyle {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final Context context;
    protected final PushNotificationBuilder pushNotificationBuilder;

    public BaseNotificationStyle(Context context, PushNotificationBuilder pushNotificationBuilder) {
        this.context = context;
        this.pushNotificationBuilder = pushNotificationBuilder;
    }

    public void applyBigText(Notification.Builder builder, MessageV3 messageV3) {
    }

    /** Downloads and decodes an image (blocking); null when it cannot be had. */
    public static Bitmap loadBitmap(String url) {
        if (url == null || url.isEmpty()) return null;
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            try (InputStream in = response.body().byteStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
