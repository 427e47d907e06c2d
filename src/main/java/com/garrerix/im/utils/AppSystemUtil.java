/*
 * Wraps single Android platform calls: notification channels and builders keyed by string channel
 * ids, content queries driven by a Bundle of query arguments, not-exported receiver registration,
 * starting a foreground service, and reading named groups from a regex Matcher. A builder's
 * notifications only show once a channel with the same id exists in NotificationManager, so
 * builder and channel methods pair by id string. Nothing is stored; each method acts only on its
 * arguments.
 */
package com.garrerix.im.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.signature.ui.activity.ProveAudioRecordActivity;

import java.util.regex.Matcher;

public abstract class AppSystemUtil {
    /**
     * The id must stay equal to the one in createPreLoadNotificationBuilder, or notifications
     * built there have no channel.
     */
    public static NotificationChannel createPreLoadChannel(String str) {
        // High importance lets these notifications sound and pop up; once the channel is
        // registered, the user, not this value, controls its importance.
        return new NotificationChannel("PreLoadX5Service", str, NotificationManager.IMPORTANCE_HIGH);
    }

    public static String getCounty(Matcher matcher) {
        // Throws IllegalArgumentException if the pattern has no group of this name, and
        // IllegalStateException without a successful match; returns null when the group took no
        // part in the match.
        return matcher.group("county");
    }

    public static String getTown(Matcher matcher) {
        // Same failure and null rules as getCounty.
        return matcher.group("town");
    }

    public static String getVillage(Matcher matcher) {
        return matcher.group("village");
    }

    public static Notification.Builder createRecordNotificationBuilder(Activity mContext) {
        // Pairs with createRecordChannel, which creates this same id.
        return new Notification.Builder(mContext, "record_video_audio");
    }

    public static Notification.Builder setRecordingChannelId(Notification.Builder builder) {
        // Moves the builder onto the channel that createScreenRecordChannel creates.
        return builder.setChannelId("Recording");
    }

    public static Notification.Builder createCallNotificationBuilder(Context mContext) {
        // Pairs with createCallChannel, which creates this same id.
        return new Notification.Builder(mContext, "tuikit_call_msg");
    }

    public static NotificationChannel createRecordChannel() {
        return new NotificationChannel("record_video_audio", "录制通知", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createAppUpdateChannel(CharSequence str2) {
        return new NotificationChannel("app_update_id", str2, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createCallChannel(String str2) {
        return new NotificationChannel("tuikit_call_msg", str2, NotificationManager.IMPORTANCE_HIGH);
    }

    public static Cursor queryContent(ContentResolver contentResolver, Uri uri, Bundle bundle) {
        // A null projection asks for every column; the returned cursor may be null, and otherwise
        // the caller must close it.
        return contentResolver.query(uri, null, bundle, null);
    }

    public static Cursor queryContentWithProjection(ContentResolver contentResolver, Uri uri, String[] strArr, Bundle bundle) {
        // Only the columns named in strArr come back, in that order.
        return contentResolver.query(uri, strArr, bundle, null);
    }

    public static Cursor queryExternalImages(ContentResolver contentResolver, Bundle bundle) {
        return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,bundle, null);
    }

    public static String getProvince(Matcher matcher) {
        return matcher.group("province");
    }

    public static void applyTimeout(Notification.Builder builder) {
        // 30000 ms means the system cancels the notification 30 seconds after posting if it is
        // still showing.
        builder.setTimeoutAfter(30000);
    }

    public static void setRecordChannelDescription(NotificationChannel channel) {
        channel.setDescription("录制");
    }

    public static void registerContextReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps reaching the receiver; unregister
        // it on this same context.
        context.registerReceiver(broadcastReceiver,intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerAppReceiver(BaseApplication baseApplication, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Registering on the application ties the receiver to the application's lifetime rather
        // than to one activity.
        baseApplication.registerReceiver(broadcastReceiver,intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void startProveRecordService(ProveAudioRecordActivity context, Intent intent) {
        // The started service must call startForeground soon after it starts, or the system stops
        // the app.
        context.startForegroundService(intent);
    }

    public static Notification.Builder createCommonNotificationBuilder(Context mContext) {
        // Pairs with createCommonChannel, which creates this same id.
        return new Notification.Builder(mContext, "tuikit_common_msg");
    }

    /**
     * Low importance, so these notifications make no sound.
     */
    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createCommonChannel(String str2) {
        return new NotificationChannel("tuikit_common_msg", str2, NotificationManager.IMPORTANCE_HIGH);
    }

    public static String getCity(Matcher matcher) {
        return matcher.group("city");
    }

    public static void registerAppReceiverNotExported(BaseApplication baseApplication, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        baseApplication.registerReceiver(broadcastReceiver,intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static Notification.Builder createPreLoadNotificationBuilder(Context context) {
        return new Notification.Builder(context, "PreLoadX5Service");
    }

    public static NotificationChannel createScreenRecordChannel() {
        // Low importance, like the default channel.
        return new NotificationChannel("Recording", "Screen Recorder Notifications", NotificationManager.IMPORTANCE_LOW);
    }
}
