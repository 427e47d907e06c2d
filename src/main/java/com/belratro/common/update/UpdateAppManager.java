package com.belratro.common.update;

import android.content.Context;

import com.belratro.common.update.service.DownloadService;

public class UpdateAppManager {

    /**
     * Downloads the bean's APK into its target path, reporting through callback.
     */
    public static void download(Context context, UpdateAppBean updateApp, DownloadService.DownloadCallback callback) {
        DownloadService.startDownload(updateApp, callback);
    }
}
