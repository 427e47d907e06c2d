/*
 * Builds the OkHttp clients used by the Retrofit holders, and a Retrofit for the app-online base
 * URL. Each getOkHttpClient call makes a fresh client with 60-second timeouts and a per-host
 * cookie store. The client also uses the platform's default hostname check, an application
 * interceptor that rewrites cache headers, and a network interceptor that adds app and device
 * headers. The static fields are overwritten on every call and hold the last client and Retrofit
 * built.
 */
package com.belratro.common.base.ai;

import com.belratro.common.base.BackendSetting;
import com.belratro.common.base.CaseSourceClient;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dalrivia.module.ibase.config.ControllerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belratro.common.utils.SystemUtil;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AIOkHttpClient {
    /**
     * 设置OKHttp的超时时间，默认为60
     */
    private final static int DEFAULT_TIMEOUT = 60;
    /**
     * 全局的OkHttpClient
     */
    private static OkHttpClient okHttpClient;
    private static Retrofit mAppRetrofit;


    /**
     * Builds a new Retrofit on every call rather than reusing mAppRetrofit. Its Gson is lenient,
     * so it accepts JSON that strict parsing rejects, such as unquoted names.
     */
    public static Retrofit getAppRetrofit(){
        Retrofit.Builder builder = new Retrofit.Builder();

        ControllerConfig.Companion.isReleaseMode();
        builder.baseUrl(BackendSetting.baseUrl("https://apponline.app.example"));

        GsonBuilder gb = new GsonBuilder();
        gb.setLenient();
        Gson gson  =gb.create();
        builder.addConverterFactory(GsonConverterFactory.create(gson));

        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(AIOkHttpClient.getOkHttpClient(true));
        mAppRetrofit = builder.build();

        return mAppRetrofit;
    }

    /**
     * Called by each Retrofit holder, so each of them gets its own client, connection pool and
     * cookie store.
     */
    public static OkHttpClient getOkHttpClient(boolean isCertify) {
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置缓存策略
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        //超时链接设置
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //超时写的设置
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //超时读的设置
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //设置网络拦截器
        builder.addNetworkInterceptor(new TokenHeaderInterceptor());
        //设置 ssl(https)主机名验证
        builder.hostnameVerifier(AIOkHttpClient::verifyHostname);
        //设置cookie
        builder.cookieJar(new CookieJar() {
            // Keyed by the exact host name alone, so saved cookies go to every path on that host
            // but not to other subdomains.
            private final ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // A new cookie replaces the stored one of the same name, domain and path; the
                // others stored under the key are kept.
                cookieStore.put(url.host(), CaseSourceClient.mergeCookies(cookieStore.get(url.host()), cookies));
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                // Returns the stored list itself when present, so the caller and the store share
                // one object.
                List<Cookie> cookies = cookieStore.get(url.host());
                return cookies != null? cookies : new ArrayList<>();
            }
        });
        okHttpClient = builder.build();
        return okHttpClient;
    }



    /**
     * Delegates to the platform's default verifier, so a host name must match the certificate as
     * HttpsURLConnection would require.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    //添加版本与设备信息的请求头
    public static class TokenHeaderInterceptor implements Interceptor {

        /**
         * Private, so only AIOkHttpClient creates instances.
         */
        private TokenHeaderInterceptor() {}

        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any value already set under a name, so these values override
            // headers the caller supplied. As a network interceptor it runs once for each request
            // actually sent, after redirects and retries are resolved.
            Request.Builder builder = chain.request().newBuilder();
            // version_number and edition both carry the app version name. DeviceBrand joins brand
            // and model with a colon, as in brand:model.
            builder.header("version_number", AppUtils.getAppVersionName());
            // 系统版本号
            builder.header("AndroidVersion", SystemUtil.getSystemVersion());
            // 设备的生产商与型号
            builder.header("DeviceBrand", SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel());
            builder.header("edition", AppUtils.getAppVersionName());
            //设备的系统
            builder.header("system", "android");
            return chain.proceed(builder.build());
        }
    }


    /**
     * 重写拦截器
     */
    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = null;
            CacheControl.Builder builder = new CacheControl.Builder();
            // With max-age 0 and max-stale of 365 days, a cached response up to a year stale can
            // satisfy the request.
            builder.maxAge(0, TimeUnit.SECONDS);
            builder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = builder.build();
            Request request = chain.request();
            // Only an offline request gets the cache directive; online requests go out unchanged.
            if (!NetworkUtils.isConnected()) {
                Request requestss = request.newBuilder()
                        //上面定义的缓存策略
                        .cacheControl(cacheControl)
                        .build();
                originalResponse = chain.proceed(requestss);

            } else {
                originalResponse = chain.proceed(request);
            }
            // NetworkUtils.isConnected() is evaluated again after the call, so this branch can differ from
            // the one taken for the request.
            if (!NetworkUtils.isConnected()) {
                String cacheControl1 = "public ,max-age=0";
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", cacheControl1)
                        .build();
            } else {
                // max-stale 为四周
                String cacheControl2 = "public, only-if-xcached, max-stale=" + 60 * 60 * 24 * 28;
                // The max-stale value is 60*60*24*28 = 2,419,200 seconds, or 28 days. It is set on
                // the response header returned to the caller.
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", cacheControl2)
                        .build();
            }
        }
    };
}
