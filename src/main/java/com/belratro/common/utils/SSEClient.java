/*
 * Posts a JSON body to a streaming endpoint as server-sent events and forwards the events to an
 * SSECallBack. One lazily created instance holds an OkHttp-based EventSource.Factory, the current
 * callback and listener, a list of started sources, and requestTag, an MD5 of a time-stamped
 * string attached to each request. Each aiPostJsonSSE call replaces the callback and tag, so data,
 * completion and failure from older sources still open are dropped by matching the source's
 * request tag against the latest tag. aiCancel clears the callback, cancels every tracked source
 * and empties the list.
 */
package com.belratro.common.utils;

import com.dalrivia.module.ibase.utils.Md5Utils;
import com.belratro.common.base.BackendSetting;

import com.dalrivia.module.ibase.config.ControllerConfig;
import com.belratro.common.listener.SSECallBack;
import com.belratro.common.network.CusLogHttpInterceptor;
import com.zhangke.websocket.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * sse请求
 */
public class SSEClient {
    /**
     * Singleton sharing one OkHttp client. It keeps started event sources so aiCancel can close
     * them all.
     */
    private static SSEClient mInstance;
    private EventSource.Factory factory;
    private String baseUrl = "https://api.example/stream";
    private String baseUrlKIMI = "https://ai-test.example/stream";
    private String baseUrlKimiRelease = "https://ai-test.example/stream";
    private String baseUrlTest = "https://api-test.example/stream";

    private SSECallBack sseCallBack;
    private EventSourceListener eventSourceListener;
    /**
     * Copy-on-write so aiCancel can iterate while OkHttp callback threads remove entries.
     */
    private List<EventSource> eventSourceList = new CopyOnWriteArrayList<>();
    private String requestTag;
    private Request request;

    private SSEClient() {
        //日志拦截器打印信息
        CusLogHttpInterceptor httpInterceptor = new CusLogHttpInterceptor();//日志拦截器
        httpInterceptor.setLevel(CusLogHttpInterceptor.Level.BODY);
        // Day-long connect and read timeouts keep long streams from being cut off by default
        // limits; the interceptor logs full bodies.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.DAYS)
                .addInterceptor(httpInterceptor).readTimeout(1, TimeUnit.DAYS).build();
        factory = EventSources.createFactory(okHttpClient);
    }

    /**
     * Synchronized check-then-add keeps a source listed once, although it is added both after
     * newEventSource and again in onOpen.
     */
    private synchronized void trackEventSource(EventSource eventSource) {
        if (!eventSourceList.contains(eventSource)) {
            eventSourceList.add(eventSource);
        }
    }

    private boolean isCurrentRequest(EventSource eventSource) {
        Object tag = eventSource.request().tag();
        // An untagged request never counts as current.
        return tag != null && tag.toString().equals(requestTag);
    }

    public static synchronized SSEClient getInstance() {
        if (mInstance == null) {
            mInstance = new SSEClient();
        }
        return mInstance;
    }


    public void aiCancel() {
        // Callbacks that arrive after this see a null sseCallBack and report nothing.
        eventSourceListener = null;
        sseCallBack = null;
        for (EventSource eventSource : eventSourceList) {
            eventSource.cancel();
        }
        eventSourceList.clear();
    }


    /**
     * json post
     *
     * @param params json str
     */
    public void aiPostJsonSSE(String params, int type, SSECallBack callBack) {
        // Replaces the callback for every open source, not just the new one.
        sseCallBack = callBack;
        // A new tag per call, e.g. the MD5 of "tag:" plus the current millisecond count, marks
        // which stream is the latest.
        requestTag = Md5Utils.md5("tag:" + System.currentTimeMillis());
        RequestBody requestBody = RequestBody.create(params, MediaType.parse("application/json; charset=utf-8"));
        ControllerConfig.Companion.isReleaseMode();
        Request request = new Request.Builder().post(requestBody).url(BackendSetting.baseUrl(baseUrl)).build();
        ControllerConfig.Companion.isReleaseMode();
        // Type 3 selects baseUrl; any other type selects baseUrlKimiRelease, both passed through
        // BackendSetting.baseUrl.
        Request mRequest = new Request.Builder().tag(requestTag).post(requestBody).url(
                BackendSetting.baseUrl(type == 3 ? baseUrl : baseUrlKimiRelease)).build();
        eventSourceListener = new EventSourceListener() {
            @Override
            public void onOpen(EventSource eventSource, Response response) {
                //创建连接
                trackEventSource(eventSource);
                LogUtil.a("onOpen", "建立sse连接..." + "size = " + eventSourceList.size());
            }

            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                // Untagged sources compare as an empty string against requestTag.
                String tag = eventSource.request().tag() != null ? eventSource.request().tag().toString() : "";
                if (sseCallBack != null && tag.equals(requestTag)) {
                    LogUtil.a("onOpen", "建立sse连接..." + "tag = " + tag + "  ," + "reqTag = " + requestTag);
                    sseCallBack.rejectData(data);
                }
            }

            @Override
            public void onClosed(EventSource eventSource) {
                // Removal happens only while a callback is set, and completion is reported only for
                // the latest request. Otherwise the source stays listed until aiCancel clears the list.
                if (sseCallBack != null) {
                    // Cancelled and unlisted before completion is reported, and only while a
                    // callback is set.
                    eventSource.cancel();
                    eventSourceList.remove(eventSource);
                    if (isCurrentRequest(eventSource)) {
                        sseCallBack.rejectComplete("接受数据完成");
                    }
                }
                LogUtil.a("onClosed", "建立sse连接关闭" + "size = " + eventSourceList.size());
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                if (sseCallBack != null) {
                    // A failed source is unlisted without a cancel call, and only the latest
                    // request's failure reaches the callback.
                    eventSourceList.remove(eventSource);
                    if (isCurrentRequest(eventSource)) {
                        sseCallBack.onFailure("onFailure连接异常 e = " + (t != null ? t.toString() : "") + " ," + (response != null ? response.message() : ""));
                    }
                }
            }

        };

        // Tracked at once so aiCancel can reach the source even before onOpen fires.
        trackEventSource(factory.newEventSource(mRequest, eventSourceListener));
    }
}
