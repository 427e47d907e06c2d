/*
 * Static one-call helpers for notification channels, job-scheduler work items, foreground-service
 * start, configuration color mode and thread-local setup. Two factories build channels with fixed
 * ids, names and importance, and the rest configure objects the caller passes in. Most channel
 * settings only take effect if they are made before the channel is registered with
 * NotificationManager.
 */
package app.props;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public abstract class JobChannelHelper {

    public static void setLightColorBlue(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

    public static void isBypassDndAllowed(NotificationChannel channel) {
        channel.canBypassDnd();
    }

    public static void enableBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    public static void setLockscreenVisibilityPrivate(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static NotificationChannel createForegroundAliveChannel() {
        // Low importance means notifications posted on this channel make no sound.
        return new NotificationChannel("ForegroundAliveService", "Audio Recording Service Channel", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createPictureChannel(int importance, String id) {
        // The caller supplies the id and importance, while the user-visible name is the fixed
        // package-like string.
        return new NotificationChannel(id, "com.luck.picture.lib", importance);
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static IBinder getEngineBinder(JobIntentService.JobServiceEngineImpl jseImpl) {
        return jseImpl.getBinder();
    }

    public static void setAlirtcChannelId(Notification.Builder builder) {
        // The id must match a registered channel, such as the one built by createAlirtcChannel,
        // for the notification to be shown on Android 8 and later.
        builder.setChannelId("alirtc_push");
    }

    public static void clearChannelSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void enqueueJobWork(JobScheduler scheduler, JobInfo jobInfo, JobWorkItem work) {
        scheduler.enqueue(jobInfo, work);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        // The started service must call startForeground shortly after starting, or the system
        // stops it with an error.
        context.startForegroundService(intent);
    }

    public static void setColorMode(Configuration configuration, int mode) {
        configuration.colorMode = mode;
    }

    public static void initThreadLocal(androidx.emoji2.text.flatbuffer.a_2 supplier) {
        ThreadLocal.withInitial(supplier);
    }

    public static NotificationChannel createAlirtcChannel() {
        return new NotificationChannel("alirtc_push", "alirtc_push", NotificationManager.IMPORTANCE_HIGH);
    }
}
