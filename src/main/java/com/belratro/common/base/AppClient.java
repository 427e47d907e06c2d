/*
 * Builds and holds one shared Retrofit instance on an OkHttp client with three interceptors: one
 * rewrites cache directives, one stamps app and device headers with an MD5 request signature and a
 * timestamp, and one logs at body level. The client keeps cookies per host in memory and checks
 * hostnames through a switchable flag. getAppRetrofit creates the instance lazily under
 * double-checked locking, and setUnCertify stores a new flag value and rebuilds the instance on a
 * fresh client. The signature is taken from multipart form fields or, for body-less requests, from
 * query parameters. Their keys are sorted, the non-empty pairs are joined as key=value with
 * ampersands, and a fixed key suffix is added before hashing.
 */
package com.belratro.common.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.config.ControllerConfig;
import com.google.gson.GsonBuilder;
import com.belratro.common.network.CusLogHttpInterceptor;
import com.dalrivia.module.ibase.utils.Md5Utils;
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

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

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

public class AppClient {
    private static final String TAG = "AppClient";
    /**
     * Replaced on every getOkHttpClient call, so it holds only the most recently built client.
     */
    private static OkHttpClient okHttpClient;
    /**
     * volatile so that the double-checked locking in getAppRetrofit never lets another thread see
     * a partly built instance.
     */
    private static volatile Retrofit mAppRetrofit;
    private static final int DEFAULT_TIMEOUT = 60;
    private static OkHttpClient.Builder builder;
    /**
     * Read by isHostnameTrusted on every handshake, so a change also affects clients built before
     * it.
     */
    private static boolean isVerifyCert = true;    //验证证书

    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            // 缓存控制
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            // maxAge 0 with maxStale of 365 days asks for a cached copy of any freshness up to a
            // year old; it is applied only when the device is offline.
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();


            Request request = chain.request();
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder().cacheControl(cacheControl).build();
            }
            Response originalResponse = chain.proceed(request);
            // Connectivity is checked again after the call returns, so the response headers follow
            // the state at that moment, not the state when the request was sent.
            if (!NetworkUtils.isConnected()) {
                //表示没有连接上网络
                originalResponse = originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ,max-age=" + 0)
                        .build();

            } else {
                // 60*60*24*28 = 2,419,200 seconds.
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                originalResponse = originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-xcached, max-stale=" + maxStale)
                        .build();
            }

            return originalResponse;

        }
    };

    public static Retrofit getAppRetrofit() {
        if (mAppRetrofit == null) {
            synchronized (AppClient.class) {
                if (mAppRetrofit == null) {
                ControllerConfig.Companion.isReleaseMode();
                mAppRetrofit = new Retrofit.Builder()
                        .baseUrl(BackendSetting.baseUrl("https://api.example"))
                        .addConverterFactory(CustomGsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(getOkHttpClient())
                        .build();
                }
            }
        }
        return mAppRetrofit;
    }

    private static OkHttpClient getOkHttpClient() {
        // Each call builds a new builder, a new client and a new in-memory cookie store, so
        // cookies held by an older client are not carried over.
        builder = new OkHttpClient.Builder();
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Application interceptors run in the order added: cache rewrite, then the header and sign
        // step, then logging, so the logger sees the signed, timestamped request.
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(new TokenHeaderInterceptor());
        CusLogHttpInterceptor cusLogHttpInterceptor = new CusLogHttpInterceptor();
        cusLogHttpInterceptor.setLevel(CusLogHttpInterceptor.Level.BODY);
        builder.addInterceptor(cusLogHttpInterceptor);
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return verifyHostname(hostname, session);
            }
        }).cookieJar(new CookieJar() {
            // Held in memory by this client only and guarded by the synchronized load and save
            // methods.
            private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

            private HttpUrl hostKey(HttpUrl url) {
                return new HttpUrl.Builder().scheme("http").host(url.host()).build();
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookieStore.get(hostKey(url));
                // Returns a new empty list when the host has no stored cookies.
                return cookies != null ? cookies : new ArrayList<Cookie>();
            }

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // The previously stored list is null on the first save for a host; the merged
                // result replaces the stored entry.
                cookieStore.put(hostKey(url), CaseSourceClient.mergeCookies(cookieStore.get(hostKey(url)), cookies));
            }
        });
        okHttpClient = builder.build();
        return okHttpClient;
    }

    public static boolean verifyHostname(String hostname, SSLSession session) {
        return isHostnameTrusted(hostname, session);
    }

    private static boolean isHostnameTrusted(String hostname, SSLSession session) {
        // hostname checks are skipped only when verification was switched off via setUnCertify(false)
        if (!isVerifyCert) {
            return true;
        }
        // Otherwise the platform's default HttpsURLConnection hostname verifier decides.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public static class TokenHeaderInterceptor implements Interceptor {
        /**
         * Private constructor, so only AppClient and its nested code can create this interceptor.
         */
        private TokenHeaderInterceptor() {}

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            Request request = chain.request();
            RequestBody requestBody = request.body();
            String channelName = BaseApplication.getChannel(BaseApplication.getInstances().getPackageName());
            requestBuilder.header("version_number", AppUtils.getAppVersionName());
            requestBuilder.header("AndroidVersion", SystemUtil.getSystemVersion());
            requestBuilder.header("DeviceBrand", SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel());
            requestBuilder.header("edition", AppUtils.getAppVersionName());
            requestBuilder.header("system", "android");
            requestBuilder.header("source", channelName);
            String s = null;
            Map<String, String> map = new HashMap<>();
            // Taken only when the body is multipart with at least one part; a multipart body with
            // no parts falls through to the else branch.
            if ((request.body() instanceof MultipartBody) && ((MultipartBody) request.body()).parts().size() > 0) {
                List<MultipartBody.Part> parts = (requestBody == null) ? new ArrayList<MultipartBody.Part>() : ((MultipartBody) requestBody).parts();

                for (MultipartBody.Part part : parts) {
                    RequestBody body = part.body();
                    Headers headers = part.headers();
                    if (headers != null && headers.size() > 0) {
                        // Uses the part's first header, with spaces and quotes stripped, split on
                        // ';'. For example, form-data; name="uid" becomes
                        // ["form-data","name=uid"], giving the key uid. A part whose header also
                        // has a filename yields three pieces and is left out of the sign.
                        String[] split = headers.value(0).replace(" ", "").replace("\"", "").split(";");
                        if (split.length == 2) {
                            String[] split1 = split[1].split("=");
                            if (split1.length > 1) {
                                String key = split1[1];
                                Buffer buffer = new Buffer();
                                // The part body is written into a buffer and read as UTF-8 text,
                                // and that text becomes the field's value.
                                part.body().writeTo(buffer);
                                map.put(key, buffer.readUtf8());
                            }
                        }
                    }
                }
                s = AppClient.setForSign(map);

            } else {
                // Only body-less requests add query parameters; a request with any other body
                // signs an empty map, which falls back to hashing the key suffix alone.
                if (requestBody == null) {
                    Set<String> StringList = request.url().queryParameterNames();
                    for (String string : StringList) {
                        map.put(string, request.url().queryParameter(string));
                    }
                }
                s = map.size() > 0 ? AppClient.setForSign(map) : Md5Utils.upMd532("&key=SIGN_KEY_PLACEHOLDER");
            }

            requestBuilder.header("sign", s);
            // The first 10 digits of epoch milliseconds are epoch seconds, for example
            // 1234567890123 becomes "1234567890".
            String currenttime = System.currentTimeMillis() < 10 ? String.valueOf(0) : String.valueOf(System.currentTimeMillis()).substring(0, 10);
            requestBuilder.header("timestamp", currenttime);
            Response response = chain.proceed(requestBuilder.build());
            return response;
        }
    }

    private static String setForSign(Map<String, String> map) {
        StringBuilder args = new StringBuilder();
        if (map.size() > 0) {
            Set<String> keySet = map.keySet();
            ArrayList<String> list = new ArrayList<String>(keySet);
            // The keys get a natural sort here and are then sorted again in place by the custom
            // comparator in sort.
            Collections.sort(list);
            List<String> endRequestArgs = sort(list);
            for (int i = 0; i < endRequestArgs.size(); i++) {
                // A key whose value is null or empty is left out entirely, name and value both.
                if (!TextUtils.isEmpty(map.get(endRequestArgs.get(i)))) {
                    if (i == endRequestArgs.size() - 1) {
                        args.append(endRequestArgs.get(i)).append("=").append(map.get(endRequestArgs.get(i)));
                    } else {
                        args.append(endRequestArgs.get(i)).append("=").append(map.get(endRequestArgs.get(i))).append("&");
                    }
                }
            }
        }

        // A trailing ampersand appears when the last key was skipped; for example {a=1, b=""}
        // builds "a=1&", which is trimmed to "a=1".
        if (String.valueOf(args).endsWith("&")) {
            args.deleteCharAt(args.length() - 1);
        }
        // With no non-empty pairs, args is empty and the hash input is the key suffix alone, the
        // same as the no-parameter case in the interceptor.
        return Md5Utils.upMd532(args + "&key=SIGN_KEY_PLACEHOLDER");
    }

    /**
     * true keeps normal hostname verification and false accepts every hostname. Either way the
     * Retrofit instance is rebuilt on a new client, so callers must fetch it again through
     * getAppRetrofit.
     */
    public static void setUnCertify(boolean isVerifyCert) {
        AppClient.isVerifyCert = isVerifyCert;
        if (mAppRetrofit == null) {
            ControllerConfig.Companion.isReleaseMode();
            mAppRetrofit = new Retrofit.Builder()
                    .baseUrl(BackendSetting.baseUrl("https://api.example"))
                    .addConverterFactory(CustomGsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        } else {
            Retrofit.Builder retrofitBuilder = mAppRetrofit.newBuilder();
            ControllerConfig.Companion.isReleaseMode();
            mAppRetrofit = retrofitBuilder
                    .baseUrl(BackendSetting.baseUrl("https://api.example"))
                    .addConverterFactory(CustomGsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
    }

    /**
     * 排序
     */
    private static List<String> sort(List<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Compares char by char and the first differing UTF-16 code decides; when one key
                // is a strict prefix of the other, the shorter one sorts first, so "ab" comes
                // before "abc".
                char[] arr1 = o1.toCharArray();
                char[] arr2 = o2.toCharArray();
                int i = 0, j = 0;
                while (i < arr1.length && i < arr2.length) {
                    if (arr1[i] > arr2[i])
                        return 1;
                    else if (arr1[i] < arr2[i])
                        return -1;
                    else {
                        i++;
                        j++;
                    }
                }

                if (i == arr1.length)
                    return -1;
                else if (j == arr2.length)
                    return 1;
                else
                    return 0;
            }
        });
        return list;
    }
}
