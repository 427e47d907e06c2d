// Stand-in for okhttputils (com.zhy.http.okhttp.callback.FileCallBack): saves the response body to destFileDir/destFileName, reporting progress on the main thread.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        long done = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                // Progress is posted at most every 100 ms, plus once when done reaches a known
                // total; okhttputils posts it after every chunk read.
                if (now - lastReport >= 100 || done == total) {
                    lastReport = now;
                    final float progress = total > 0 ? done * 1.0f / total : 0f;
                    OkHttpUtils.runOnMain(() -> inProgress(progress, total, id));
                }
            }
        }
        return file;
    }
}
