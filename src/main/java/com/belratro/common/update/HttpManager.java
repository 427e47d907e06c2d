/*
 * Contract for asynchronous GET and POST requests that return a string through Callback, and for
 * file downloads that report through FileCallback. It extends Serializable, so implementations can
 * be stored wherever a Serializable is required.
 */
package com.belratro.common.update;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * 网络请求，下载的接口
 */
public interface HttpManager extends Serializable {

    void asyncGet(@NonNull String url,
                  @NonNull Map<String, String> params,
                  @NonNull Callback callBack);

    void asyncPost(@NonNull String url,
                   @NonNull Map<String, String> params,
                   @NonNull Callback callBack);

    /**
     * The target directory and file name are given separately, and the finished File is delivered
     * to FileCallback.onResponse.
     */
    void download(@NonNull String url,
                  @NonNull String path,
                  @NonNull String fileName,
                  @NonNull FileCallback callback);

    interface Callback {
        void onError(String error);

        void onResponse(String result);
    }

    interface FileCallback {
        /**
         * 开始下载
         */
        void onBefore();

        /**
         * 下载进度
         */
        void onProgress(float progress, long total);

        /**
         * 下载完成 返回下载的文件
         */
        void onResponse(File file);

        /**
         * @param error 错误信息
         *              错误
         */
        void onError(String error);
    }
}
