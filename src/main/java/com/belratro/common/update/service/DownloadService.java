/*
 * Runs an update download through the bean's HttpManager and passes its file callbacks on to a
 * DownloadCallback. startDownload checks the address and manager, picks a file name, creates the
 * target folder, then hands an adapter to HttpManager.download. The adapter sends onStart before
 * the transfer, setMax once, and every progress step. When the download succeeds, it offers the
 * file to onFinish, and calls onInstallAppAndAppOnForeground only when onFinish returns false.
 */
package com.belratro.common.update.service;

import android.text.TextUtils;

import com.belratro.common.update.HttpManager;
import com.belratro.common.update.UpdateAppBean;

import java.io.File;

/**
 * Runs an update download through the bean's HttpManager and relays its progress.
 */
public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /**
         * @return true when the caller handles the finished file itself
         */
        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }

    public static void startDownload(UpdateAppBean updateApp, final DownloadCallback callback) {
        String url = updateApp.getApkFileUrl();
        // An empty or null address, or a missing HttpManager, ends here with one onError call and
        // no other callback.
        if (TextUtils.isEmpty(url) || updateApp.getHttpManager() == null) {
            callback.onError("下载地址为空");
            return;
        }
        // Example: ".../v2/app.apk" gives "app.apk"; a URL ending in "/", or a last segment
        // without ".apk", falls back to "update.apk".
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            fileName = "update.apk";
        }
        String path = updateApp.getTargetPath();
        if (!TextUtils.isEmpty(path)) {
            new File(path).mkdirs();
        }
        updateApp.getHttpManager().download(url, path, fileName, new HttpManager.FileCallback() {
            private boolean maxSent;

            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                // maxSent belongs to this one download, so setMax gets the total from the first
                // progress report only.
                if (!maxSent) {
                    maxSent = true;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onResponse(File file) {
                if (!callback.onFinish(file)) {
                    callback.onInstallAppAndAppOnForeground(file);
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }
}
