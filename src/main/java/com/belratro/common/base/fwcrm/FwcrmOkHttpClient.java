/*
 * Builds OkHttp clients, and a Retrofit instance for the mobile host, that rewrite cache headers,
 * keep cookies in memory per client, and stamp every outgoing request with app and device headers,
 * a sign and a timestamp. getOkHttpClient assembles a new client on each call and records the
 * latest one in a static field. getAppRetrofit builds a Retrofit with lenient Gson on such a
 * client. For multipart requests the network interceptor collects each form field's name and text
 * value, and setForSign turns them into a sorted key=value string that is hashed with a fixed key
 * suffix.
 */
package com.belratro.common.base.fwcrm;

import com.belratro.common.base.BackendSetting;
import com.belratro.common.base.CaseSourceClient;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dalrivia.module.ibase.config.ControllerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalrivia.module.ibase.utils.Md5Utils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SystemUtil;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FwcrmOkHttpClient {

    private static final int DEFAULT_TIMEOUT = 60;
    private static Retrofit mAppRetrofit;
    private static OkHttpClient okHttpClient;

    /**
     * Registered as an application interceptor, so it wraps the whole call and runs before the
     * network interceptor.
     */
    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            // Used only when offline: max-age 0 with max-stale of 365 days lets a cached response
            // up to that stale satisfy the request.
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();

            Request request = chain.request();
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                        .cacheControl(cacheControl)//无网络时使用缓存
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            // Connectivity is checked again after the call returns, so the header chosen follows
            // the state at that moment, not the one seen before proceeding.
            if (NetworkUtils.isConnected()) {
                // Online responses get max-stale of 60*60*24*28 = 2,419,200 seconds, that is 28
                // days, on the response returned up the chain.
                originalResponse = originalResponse.newBuilder()
                        .removeHeader("Pragma")//清除头信息
                        .header("Cache-Control", "public, only-if-xcached, max-stale=" + 60 * 60 * 24 * 28)
                        .build();
            } else {
                originalResponse = originalResponse.newBuilder()
                        .removeHeader("Pragma")//清除头信息
                        .header("Cache-Control", "public ,max-age=" + 0)
                        .build();
            }
            return originalResponse;
        }
    };

    /**
     * Builds a new Retrofit on every call and overwrites mAppRetrofit; no earlier instance is
     * reused.
     */
    public static Retrofit getAppRetrofit() {
        Retrofit.Builder rb = new Retrofit.Builder();
        boolean isRelease;
        isRelease = ControllerConfig.Companion.isReleaseMode();
        String website;
        String mHost = "mobile.service.example";
        if (isRelease) {
            website = "https://" + mHost;
        } else {
            website = "https://" + mHost;
        }
        rb.baseUrl(BackendSetting.baseUrl(website));
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        Gson gson = builder.create();
        rb.addConverterFactory(GsonConverterFactory.create(gson));
        rb.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        rb.client(getOkHttpClient(true));
        mAppRetrofit = rb.build();
        return mAppRetrofit;
    }

    /**
     * Each call produces a separate client with its own cookie map and replaces the static
     * okHttpClient.
     */
    public static OkHttpClient getOkHttpClient(final boolean isUnCertify) {
        //builder 构造器
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);//强制缓存
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // As a network interceptor it runs for each request that actually goes to the network,
        // including redirect hops, and not for responses served from cache.
        builder.addNetworkInterceptor(new TokenHeaderInterceptor());

        //模拟cookie存储
        HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();
        builder.cookieJar(new CookieJar() {
            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
                // Cookies are keyed by host alone and the stored list is returned as is, with no
                // path or expiry filtering here.
                List<Cookie> cookies = cookieStore.get(httpUrl.host());
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }

            @Override
            public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                // A new cookie replaces the stored one of the same name, domain and path; cookies
                // from an earlier response that this one does not set are kept.
                cookieStore.put(httpUrl.host(), CaseSourceClient.mergeCookies(cookieStore.get(httpUrl.host()), list));
            }
        });

        okHttpClient = builder.build();

        return okHttpClient;
    }

    /**
     * Adds version, system and device headers, then a sign built from the multipart form fields
     * and a ten-digit timestamp; header() replaces any existing value of the same name.
     */
    public static class TokenHeaderInterceptor implements Interceptor {
        private TokenHeaderInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            SerializableSpTools.getAuthInfo().getAppid();
            Request request = chain.request();
            RequestBody body = request.body();
            builder.header("version_number", AppUtils.getAppVersionName());
            builder.header("AndroidVersion", SystemUtil.getSystemVersion());
            builder.header("DeviceBrand", SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel());
            builder.header("edition", AppUtils.getAppVersionName());
            builder.header("system", "android");
            boolean isMultipartBody = true;
            HashMap<String, String> map = new HashMap<>();
            // Only a multipart body with at least one part is signed from its fields; any other
            // body, or no body, falls to the constant sign below.
            if (!(request.body() instanceof MultipartBody) || ((MultipartBody) request.body()).parts().size() <= 0) {
                isMultipartBody = false;
            } else {
                MultipartBody temp = (MultipartBody) body;
                List<MultipartBody.Part> list = temp == null ? new ArrayList<>() : temp.parts();
                for (MultipartBody.Part part : list) {
                    RequestBody partBody = part.body();
                    Headers headers = part.headers();
                    if (headers != null && headers.size() > 0) {
                        // Example: form-data; name="phone" becomes form-data;name=phone, splits
                        // into form-data and name=phone, and the field name is phone. A part that
                        // also carries a filename splits into three pieces and is skipped.
                        String head = headers.value(0).replace(" ", "").replace("\"", "");
                        String[] head1 = head.split(";");
                        if (head1 != null && head1.length == 2) {
                            String[] head2 = head1[1].split("=");
                            if (head2 != null && head2.length > 1) {
                                String name = head2[1];
                                String value;
                                Buffer buffer = new Buffer();
                                // The part body is written into a buffer and read back as UTF-8
                                // text; a later part with the same name overwrites the earlier
                                // value.
                                partBody.writeTo(buffer);
                                value = buffer.readUtf8();
                                map.put(name, value);
                            }
                        }
                    }
                }
            }
            // Without signable fields the sign is upMd532 of the key suffix alone, identical for
            // every such request and equal to what setForSign gives for an empty map.
            String str = isMultipartBody ? setForSign(map) : Md5Utils.upMd532("&key=YOUR_SIGN_KEY");
            builder.header("sign", str);
            // Keeps the first ten digits of the millisecond clock, i.e. whole seconds for a
            // 13-digit value: 1234567890123 becomes 1234567890.
            builder.header("timestamp", System.currentTimeMillis() >= 10 ? String.valueOf(System.currentTimeMillis()).substring(0, 10) : String.valueOf(0));

            Request request1 = builder.build();
            return chain.proceed(request1);
        }
    }

    /**
     * 签名：键按升序拼接，跳过空值，末尾拼接 key 后取 MD5
     */
    private static String setForSign(Map<String, String> map) {
        // Example: {b=2, a=1, c=""} sorts to a, b, c; c is skipped for its empty value, leaving
        // a=1&b=2& whose trailing & is removed below, so a=1&b=2&key=... is hashed.
        StringBuilder builder = new StringBuilder();
        if (map.size() > 0) {
            Set<String> keySet = map.keySet();
            ArrayList<String> list = new ArrayList<>(keySet);
            Collections.sort(list);
            List<String> sort = sort(list);
            for (int i = 0; i < sort.size(); i++) {
                if (!TextUtils.isEmpty(map.get(sort.get(i)))) {
                    if (i == sort.size() - 1) {
                        builder.append(sort.get(i));
                        builder.append("=");
                        builder.append(map.get(sort.get(i)));
                    } else {
                        builder.append(sort.get(i));
                        builder.append("=");
                        builder.append(map.get(sort.get(i)));
                        builder.append("&");
                    }
                }
            }
        }
        String m = String.valueOf(builder);
        // A trailing & remains only when the last key's value is empty, because the last key
        // itself never appends one.
        if (m.endsWith("&")) {
            builder.deleteCharAt(builder.length() - 1);//去除最后一位&
        }
        return Md5Utils.upMd532(builder + "&key=YOUR_SIGN_KEY");
    }

    /**
     * 简单ascii进行排序
     */
    private static List<String> sort(List<String> list) {
        // Compares char by char; when one key is a prefix of the other the shorter sorts first,
        // e.g. ab before abc, which for distinct keys matches the natural sort already applied.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                char[] chars1 = o1.toCharArray();
                char[] chars2 = o2.toCharArray();
                int i = 0;
                for (; i < chars1.length && i < chars2.length; i++) {
                    if (chars1[i] > chars2[i]) {
                        return 1;
                    } else if (chars1[i] < chars2[i]) {
                        return -1;
                    }
                }
                if (i == chars1.length) {
                    return -1;
                }
                if (i == chars2.length) {
                    return 1;
                }
                return 0;
            }
        });
        return list;
    }
}
