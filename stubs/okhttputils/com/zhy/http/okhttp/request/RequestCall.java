// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall): runs a built request on OkHttp and hands the result to a Callback.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        // Posted to the main thread here; okhttputils calls onBefore directly on the caller's
        // thread.
        OkHttpUtils.runOnMain(() -> callback.onBefore(request, id));
        final Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.runOnMain(() -> {
                    callback.onError(c, e, id);
                    callback.onAfter(id);
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (c.isCanceled()) throw new IOException("Canceled!");
                    // okhttputils asks an overridable callback check here instead, which defaults
                    // to isSuccessful.
                    if (!r.isSuccessful()) throw new IOException("request failed, response's code is : " + r.code());
                    final T result = callback.parseNetworkResponse(r, id);
                    OkHttpUtils.runOnMain(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } catch (final Exception e) {
                    OkHttpUtils.runOnMain(() -> {
                        callback.onError(c, e, id);
                        callback.onAfter(id);
                    });
                }
            }
        });
    }
}
