// Stand-in for com.tencent.imsdk.v2.V2TIMElem (Tencent IM SDK): base of the message elements.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the SDK, whose file elements get a cloud URL and download over the network, url here
 * answers the local path itself when it names an existing file, and no transfer takes place.
 */
public class V2TIMElem {

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        public V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    static void url(String path, V2TIMValueCallback<String> callback) {
        if (path != null && new File(path).isFile()) callback.onSuccess(path);
        else callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, "file not found: " + path);
    }

    /** There is no IM cloud here: a file "on the server" is the file the sender named; download copies it. */
    static void copy(String from, String to, V2TIMDownloadCallback callback) {
        File src = from == null ? null : new File(from);
        if (src == null || !src.isFile()) {
            if (callback != null) callback.onError(V2TIMManager.ERR_FILE_NOT_FOUND, "file not found: " + from);
            return;
        }
        File dst = new File(to);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        long total = src.length(), done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (callback != null) callback.onProgress(new V2ProgressInfo(done, total));
            }
        } catch (Exception e) {
            if (callback != null) callback.onError(V2TIMManager.ERR_IO_OPERATION_FAILED, String.valueOf(e.getMessage()));
            return;
        }
        if (callback != null) callback.onSuccess();
    }
}
