// Stand-in for the Meizu push SDK networking (DownloadExecutor): runs a download with OkHttp, saving the body to dirPath/fileName (blocking).
package com.meizu.download;

import com.meizu.error.ResponseError;
import com.meizu.http.HttpResponse;
import com.meizu.networking.Response2;
import com.meizu.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadExecutor {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DownloadExecutor() {
    }

    /** The saved file's path on success, else the error. */
    public static <T> Response2<String> execute(DownloadRequest<T> request) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(request.url).build()).execute()) {
            HttpResponse httpResponse = new HttpResponse(response);
            if (!response.isSuccessful() || httpResponse.body == null) {
                ResponseError error = new ResponseError(httpResponse);
                error.errorCode = response.code();
                return new Response2<String>(error);
            }
            File dir = new File(request.dirPath);
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File file = new File(dir, request.fileName);
            try (InputStream in = httpResponse.body.source().inputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return new Response2<>(file.getAbsolutePath());
        } catch (Exception e) {
            return new Response2<String>(new ResponseError(e));
        }
    }
}
