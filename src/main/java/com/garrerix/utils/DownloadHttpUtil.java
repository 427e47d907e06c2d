/*
 * Implements the update library's HttpManager over one shared OkHttp client. asyncGet puts the
 * params into the URL's query string and asyncPost sends them as a form body; both go through
 * enqueue, which reads the whole response body as a string. download streams the response into
 * path/fileName and reports progress as it goes. OkHttp runs the calls on its own threads, and
 * each result, error or progress value from a call is posted to the main looper, so callbacks may
 * touch views. Errors found before a call is made, such as a URL that cannot be parsed, are
 * reported at once on the caller's thread instead.
 */
package com.garrerix.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.belratro.common.update.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update downloader's network client, on OkHttp. Results are delivered on the main thread.
 */
public class DownloadHttpUtil implements HttpManager {

    /**
     * Shared by every instance and every call, so all requests use the same OkHttp connection pool
     * and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Bound to the main looper: OkHttp callbacks run on background threads, and each result is
     * posted here before it reaches the caller's callback.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        // HttpUrl.parse returns null instead of throwing for a string that is not an http or https
        // URL; that case is reported synchronously, before any request is made.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callBack.onError("无效的地址：" + url);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse; the
            // message goes to onError on the caller's thread.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            callBack.onError(e.getMessage());
            return;
        }
        enqueue(request, callBack);
    }

    /**
     * Common tail of asyncGet and asyncPost. A transport failure, a failure while reading the body
     * or a non-2xx status each become onError, and only a 2xx status delivers the body text to
     * onResponse.
     */
    private void enqueue(Request request, Callback callBack) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String result;
                // The body is read and closed in full before the status is checked, so an error
                // response is consumed too; a missing body counts as an empty string.
                try (ResponseBody body = response.body()) {
                    result = body == null ? "" : body.string();
                } catch (IOException e) {
                    MAIN.post(() -> callBack.onError(e.getMessage()));
                    return;
                }
                if (response.isSuccessful()) {
                    MAIN.post(() -> callBack.onResponse(result));
                } else {
                    // The body text of a failed status is not passed on, and the caller gets only
                    // the code, e.g. "HTTP 404".
                    MAIN.post(() -> callBack.onError("HTTP " + response.code()));
                }
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback) {
        // onBefore runs synchronously on the caller's thread before the URL is even checked, so an
        // invalid URL gives onBefore followed at once by onError.
        callback.onBefore();
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File dir = new File(path);
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body stops here, before any directory or file
                    // is touched.
                    if (!response.isSuccessful() || body == null) {
                        MAIN.post(() -> callback.onError("HTTP " + response.code()));
                        return;
                    }
                    // mkdirs also creates missing parent directories; if it returns false, the
                    // download ends with an error naming the path.
                    if (!dir.exists() && !dir.mkdirs()) {
                        MAIN.post(() -> callback.onError("无法创建目录：" + path));
                        return;
                    }
                    // contentLength is -1 when the server sends no length; in that case no
                    // progress is reported, only the final onResponse.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // FileOutputStream replaces any existing file of that name. Both streams are
                    // closed before onResponse is posted, so the file is complete when the caller
                    // receives it.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Progress is the fraction written so far: with total 20000 and a
                            // first read of 8192 bytes it is 0.4096, and it reaches 1.0 on the
                            // last chunk. One post is queued on the main thread per read.
                            if (total > 0) {
                                float progress = done / (float) total;
                                MAIN.post(() -> callback.onProgress(progress, total));
                            }
                        }
                    }
                    MAIN.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    // An IOException from reading the stream or writing the file ends the download
                    // with onError instead of onResponse.
                    MAIN.post(() -> callback.onError(e.getMessage()));
                }
            }
        });
    }
}
