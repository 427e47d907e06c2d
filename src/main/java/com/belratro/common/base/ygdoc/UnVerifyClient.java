/*
 * Lazily builds one shared Retrofit instance for the backend, backed by one OkHttpClient with
 * 60-second timeouts and two application interceptors. A request first passes the cache-header
 * interceptor, which accepts stale cached data while offline. Inside its chain.proceed,
 * TokenHeaderInterceptor adds device, version and channel headers plus a signature and a
 * timestamp. The signature is an MD5 over the multipart form fields ordered by name, built by
 * setForSign and sort. getAppRetrofit is the entry point that creates both objects on its first
 * call.
 */
package com.belratro.common.base.ygdoc;

import com.belratro.common.base.BackendSetting;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.config.ControllerConfig;
import com.google.gson.GsonBuilder;
import com.belratro.common.base.CustomGsonConverterFactory;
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

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class UnVerifyClient {

    private static final String TAG = "UnVerifyClient";
    /**
     * The field is volatile so that the double-checked lock in getAppRetrofit publishes a fully
     * built instance to other threads.
     */
    private static volatile Retrofit mAppRetrofit;
    /**
     * Built once by getOkHttpClient, which is called only from inside the synchronized block of
     * getAppRetrofit, so its null check does not race.
     */
    private static OkHttpClient okHttpClient;

    // okHttp的请求和连接超时设置（秒）
    private static final int DEFAULT_TIMEOUT = 60;

    private static OkHttpClient.Builder builder;
    /**
     * This interceptor runs first in the chain and reads the network state twice: once to choose
     * the request's cache rules and once to rewrite the response headers.
     */
    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            //如果没有网络，强制从缓存读取
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            // With max-age 0 and max-stale of 365 days, an offline request accepts a cached
            // response up to a year past its freshness.
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();

            Request request = chain.request();
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder().cacheControl(cacheControl).build();
            }

            Response originalResponse = chain.proceed(request);
            if (!NetworkUtils.isConnected()) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ,max-age=0")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-xcached, max-stale=" + 60 * 60 * 24 * 28)
                        .build();
            }
        }
    };

    public static Retrofit getAppRetrofit() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a thread that waited on the lock from building a second instance.
        if (mAppRetrofit == null) {
            synchronized (UnVerifyClient.class) {
                if (mAppRetrofit != null) {
                    return mAppRetrofit;
                }
                Retrofit.Builder builder1 = new Retrofit.Builder();
                ControllerConfig.Companion.isReleaseMode();
                builder1.baseUrl(BackendSetting.baseUrl("https://api.example"));
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Lenient Gson accepts slightly malformed JSON, such as unquoted names, instead of
                // failing the parse.
                gsonBuilder.setLenient();
                builder1.addConverterFactory(CustomGsonConverterFactory.create(gsonBuilder.create()));
                // The RxJava2 adapter lets service interfaces return RxJava types instead of plain
                // Call objects.
                builder1.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                builder1.client(getOkHttpClient());
                mAppRetrofit = builder1.build();
            }
        }
        return mAppRetrofit;
    }


    private static OkHttpClient getOkHttpClient() {

        if (okHttpClient == null) {
            builder = new OkHttpClient.Builder();
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            // This interceptor is added before TokenHeaderInterceptor, so it runs first and the
            // header interceptor executes inside its chain.proceed.
            builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR); // 添加应用拦截器
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            builder.addInterceptor(new TokenHeaderInterceptor());
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public static class TokenHeaderInterceptor implements Interceptor {//拦截器

        /**
         * With a private constructor, only UnVerifyClient itself can create this interceptor.
         */
        private TokenHeaderInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The builder starts from the original request, so its method, URL and body are kept
            // and only headers are added below.
            Request.Builder requestBuilder = chain.request().newBuilder();
            Request request = chain.request();
            RequestBody body = request.body();

            String qdId;
            // The channel id is looked up from the app's package name and sent as the source
            // header.
            qdId = BaseApplication.getChannel(BaseApplication.getInstances().getPackageName());
            requestBuilder.header("version_number", AppUtils.getAppVersionName());
            requestBuilder.header("AndroidVersion", SystemUtil.getSystemVersion());
            requestBuilder.header("DeviceBrand", SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel());

            // Both version_number and edition carry the same app version name.
            requestBuilder.header("edition", AppUtils.getAppVersionName());
            requestBuilder.header("system", "android");
            requestBuilder.header("source", qdId);


            String md5Data = "";
            Map<String, String> mapData = new HashMap<>();
            //摘要计算
            if (request.body() instanceof MultipartBody && ((MultipartBody) request.body()).parts().size() > 0) {
                MultipartBody multipart = (MultipartBody) body;
                List<MultipartBody.Part> parts = multipart == null ? new ArrayList<>() : multipart.parts();
                for (MultipartBody.Part bodyPart : parts) {
                    bodyPart.body();
                    Headers headers = bodyPart.headers();

                    if (headers != null && headers.size() > 0) {
                        // Reads the first header of each part, expected to be Content-Disposition.
                        // For example, form-data; name="phone" becomes form-data;name=phone after
                        // stripping, splits into two pieces and yields the field name phone.
                        String key = headers.value(0);
                        //  去除请求头中的空格和引号
                        key = key.replace(" ", "").replace("\"", "");
                        String[] linkSplits = key.split(";");
                        // A part that also carries a filename splits into three pieces and is left
                        // out of the signature, as is a part whose name segment has no value.
                        if (linkSplits.length == 2) {
                            String keyName = linkSplits[1];
                            String[] keyValues = keyName.split("=");
                            if (keyValues.length > 1) {
                                String keyValue = keyValues[1];
                                final Buffer buffer = new Buffer();
                                // The part body is copied into a buffer and read as UTF-8 text,
                                // which becomes the map value; if a field name repeats, only its
                                // last value is kept.
                                bodyPart.body().writeTo(buffer);
                                mapData.put(keyValue, buffer.readUtf8());
                            }
                        }
                    }
                }
                md5Data = setForSign(mapData);
            } else {
                // Without signable fields the digest covers only the key suffix, so every such
                // request sends the same sign value.
                md5Data = Md5Utils.upMd532("&key=SIGN_KEY_PLACEHOLDER");
            }
            requestBuilder.header("sign", md5Data);

            // Uses the first ten digits of the millisecond clock, which for current clock values
            // equal whole seconds since the epoch.
            requestBuilder.header("timestamp", System.currentTimeMillis() >= 10 ? String.valueOf(System.currentTimeMillis()).substring(0, 10) : String.valueOf(0));
            request = requestBuilder.build();
            return chain.proceed(request);
        }
    }


    /**
     * Builds the string to sign from the field map: names are sorted, pairs are joined as
     * name=value with &, empty values are skipped, then the key suffix is appended and the result
     * is hashed with Md5Utils.upMd532. Example: {b=2, a=1, c=""} gives a=1&b=2& after the loop,
     * the trailing & is cut, and a=1&b=2 followed by the key suffix is hashed.
     */
    private static String setForSign(Map<String, String> data) {
        Set<String> set = data.keySet();
        ArrayList<String> arrayList = new ArrayList<>(set);
        Collections.sort(arrayList);
        List<String> list = sort(arrayList);

        StringBuilder params = new StringBuilder();
        // An empty map, such as a multipart body with no named parts, leaves params empty, so the
        // hash equals the digest sent for non-multipart requests.
        if (data.size() > 0) {
            int sizePa = list.size();
            for (int i = 0; i < sizePa; i++) {
                if (!TextUtils.isEmpty(data.get(list.get(i)))) {
                    // The last name gets no trailing &. If names after a pair were skipped for
                    // empty values, one & is left at the end, and the check below removes it.
                    if (i == sizePa - 1) {
                        params.append(list.get(i));
                        params.append("=");
                        params.append(data.get(list.get(i)));

                    } else {
                        params.append(list.get(i));
                        params.append("=");
                        params.append(data.get(list.get(i)));
                        params.append("&");
                    }
                }
            }

        }

        if (String.valueOf(params).endsWith("&")) {
            params.deleteCharAt(params.length() - 1);
        }

        return Md5Utils.upMd532(params + "&key=SIGN_KEY_PLACEHOLDER");
    }


    /**
     * Re-sorts the list in place with a character-by-character comparator and returns that same
     * list. The first differing UTF-16 char decides the order, and when one name is a prefix of
     * the other, as with ab and abc, the shorter name sorts first.
     */
    private static List<String> sort(List<String> data) {
        Collections.sort(data, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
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
                if (j == arr2.length)
                    return 1;

                return 0;
            }
        });
        return data;
    }


}
