/*
 * Extends a push notification with an optional "act" video package and a big-text style.
 * attachActVideo parses the message, stops early if there is no video setting or if Wi-Fi is
 * required but not connected, then downloads the archive into a per-package folder under the
 * documents path. It unzips the archive, moves the extracted root folder into place and deletes
 * the temporary files. If anything was extracted, it stores the package path in the notification
 * extras. A cleanup task for the package folder is then queued, and any throwable is rethrown
 * unchecked.
 */
package com.meizu.actnotify;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.strings.StringHelper;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MessageV4;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.meizu.download.DownloadExecutor;
import com.meizu.executor.AsyncExecutor;
import com.meizu.network.NetworkUtils;
import com.meizu.request.DownloadRequest;
import com.meizu.zip.FileUtils;
import com.meizu.zip.ZipExtractTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ActVideoPushNotification extends AbstractPushNotification {
    public ActVideoPushNotification(Context context, PushNotificationBuilder pushNotificationBuilder) {
        super(context, pushNotificationBuilder);
    }

    @Override
    public final void applyBigTextStyle(Notification.Builder builder, MessageV3 messageV3) {
        // When the SDK check fails, the builder is left without a style and the notification keeps
        // its default layout.
        if(MinSdkChecker.isSupportNotificationBuild()) {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(messageV3.getTitle());
            bigTextStyle.bigText(messageV3.getNotificationStyle().getExpandableText());
            builder.setStyle(bigTextStyle);
        }
    }

    @Override
    public final void attachActVideo(Notification notification, MessageV3 messageV3) {
        try {
            MessageV4 messageV4 = MessageV4.parse(messageV3);
            // With no video setting there is nothing to download, so the method returns before the
            // cleanup task is queued.
            if (messageV4.getActVideoSetting() == null) {
                DebugLogger.e("AbstractPushNotification", "only wifi can download act");
                return;
            }
            boolean wifiDisplay = messageV4.getActVideoSetting().isWifiDisplay();
            // Only blocks when the setting asks for Wi-Fi; with wifiDisplay false the download
            // proceeds on any network.
            if (wifiDisplay && !NetworkUtils.isWifiConnected(context)) {
                DebugLogger.e("AbstractPushNotification", "only wifi can download act");
                return;
            }
            // All files for one app share this folder, so one cleanup pass over it covers every
            // earlier download for that package.
            String defaultSettingDir = StringHelper.newBuilderConcat(MzSystemUtils.getDocumentsPath(context), "/pushSdkAct/").append(messageV3.getUploadDataPackageName()).toString();
            // The millisecond timestamp keeps each download's names distinct; for timestamp "123"
            // the paths become <dir>/ACT-123 and <dir>/123 (Android's File.separator is "/").
            String timestamp = String.valueOf(System.currentTimeMillis());
            String actUrl = messageV4.getActVideoSetting().getActUrl();
            if (!TextUtils.isEmpty(actUrl)) {
                DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder<>(actUrl, defaultSettingDir, timestamp);
                if (DownloadExecutor.execute(new DownloadRequest<>(requestBuilder)).isSuccess()) {
                    DebugLogger.i("AbstractPushNotification", "down load " + actUrl + " success");
                    StringBuilder builder = new StringBuilder().append(defaultSettingDir);
                    String separator = File.separator;
                    String actPath = builder.append(separator).append("ACT-").append(timestamp).toString();
                    String extractPath = StringHelper.concatThree(defaultSettingDir, separator, timestamp);
                    // The task turns the two paths into the archive file, the temporary extract
                    // folder and the final target; this method only reads those fields and does
                    // the extraction itself.
                    ZipExtractTask extractTask = new ZipExtractTask(extractPath, actPath);
                    String targetPath = extractTask.targetPath;
                    File zipFile = extractTask.zipFile;
                    File extractDir = extractTask.extractDir;

                    // currentThreadTimeMillis counts CPU time of this thread, so UseTime excludes
                    // time spent blocked on disk.
                    long startTime = SystemClock.currentThreadTimeMillis();
                    ZipFile archive = null;
                    String rootDir = null;
                    long extractedSize = 0L;
                    boolean copied = false;
                    boolean completed = false;
                    try {
                        archive = new ZipFile(zipFile);
                        Enumeration enumeration = archive.entries();
                        while (enumeration.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry) enumeration.nextElement();
                            if (entry.isDirectory()) {
                                continue;
                            }
                            String name = entry.getName();
                            // reject entries that would escape the extract directory
                            if (name != null && name.contains("../")) {
                                throw new Exception("Unsafe zip file");
                            }
                            if (rootDir == null && name != null) {
                                // The first file entry fixes the root folder, for example
                                // "pkg/video/a.mp4" gives "pkg", while a name with no slash such
                                // as "a.mp4" becomes the root itself.
                                rootDir = name.split("/")[0];
                                DebugLogger.i("ZipExtractTask", "Extract temp directory=" + extractDir + "/" + rootDir);
                            }
                            if (name == null) {
                                continue;
                            }
                            File file = new File(extractDir, name);
                            // A failed mkdirs is only logged; the FileOutputStream below then
                            // throws, which ends the loop through the IOException handler with
                            // completed left false.
                            if (!file.getParentFile().exists()) {
                                if (file.getParentFile().mkdirs()) {
                                    DebugLogger.i("ZipExtractTask", "Make Destination directory=" + file.getParentFile().getAbsolutePath());
                                } else {
                                    DebugLogger.i("ZipExtractTask", "Can't make destination directory=" + file.getParentFile().getAbsolutePath());
                                }
                            }
                            try (FileOutputStream stream = new FileOutputStream(file)) {
                                extractedSize += (long) ZipExtractTask.copyStream(archive.getInputStream(entry), stream);
                            }
                        }
                        // move the extracted root folder to the target path when they differ
                        String tempDir = extractDir + "/" + rootDir;
                        // copied records whether a second copy exists, so the temporary folder is
                        // deleted afterwards only in that case; when the paths match, the
                        // extracted folder is the result.
                        if (!targetPath.equals(tempDir)) {
                            FileUtils.copyDirectory(tempDir, targetPath);
                            copied = true;
                        }
                        completed = true;
                    } catch (ZipException e) {
                        DebugLogger.e("ZipExtractTask", "ZipException :" + e.toString());
                    } catch (IOException e) {
                        DebugLogger.e("ZipExtractTask", "Extracted IOException:" + e.toString());
                    } catch (Exception e) {
                        DebugLogger.e("ZipExtractTask", "Extracted Exception " + e.toString());
                    } finally {
                        if (archive != null) {
                            try {
                                archive.close();
                            } catch (IOException e) {
                                DebugLogger.e("ZipExtractTask", "Extracted IOException:" + e.toString());
                            }
                        }
                    }
                    long endTime = SystemClock.currentThreadTimeMillis();
                    DebugLogger.i("ZipExtractTask", "Extract file " + zipFile + ", UseTime =" + (endTime - startTime));
                    // The archive is removed whether extraction worked or not, leaving only
                    // extracted content in the package folder.
                    if (copied) {
                        FileUtils.deleteDirectory(extractDir + "/" + rootDir);
                    }
                    if (zipFile != null && zipFile.exists()) {
                        DebugLogger.i("ZipExtractTask", (zipFile.delete() ? "Delete file:" : "Can't delete file:") + zipFile.toString() + " after extracted.");
                    }

                    // Success means every entry was written and at least one byte was written.
                    boolean extracted = completed && extractedSize > 0L;
                    DebugLogger.i("AbstractPushNotification", "zip file " + extracted);
                    if (extracted) {
                        // The path goes into a nested bundle, "flyme.active" holding "big" holding
                        // "path", and points at actPath rather than the temporary folder.
                        Bundle bundle = new Bundle();
                        bundle.putString("path", actPath);
                        Bundle bundle2 = new Bundle();
                        bundle2.putBundle("big", bundle);
                        // The bundles are built regardless, but they are only attached when video
                        // notifications are supported.
                        if (MinSdkChecker.isSupportVideoNotification()) {
                            notification.extras.putBundle("flyme.active", bundle2);
                        }
                    }
                }
            }
            // Reached on every path past the early returns, including an empty URL or a failed
            // download, and run asynchronously so attaching does not wait for it.
            ActCleanupTask actCleanupTask = new ActCleanupTask(defaultSettingDir);
            AsyncExecutor.getInstance().execute(actCleanupTask);
        } catch (Throwable th) {
            // The throw keyword only tells the compiler control ends here; rethrowUnchecked itself
            // throws and never returns.
            throw rethrowUnchecked(th);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable, checked or not, propagates unchanged without a throws clause.
        throw (T) throwable;
    }
}
