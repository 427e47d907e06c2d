/*
 * Builds and holds the shared Retrofit instance for backend calls, with lenient Gson through
 * CustomCaseGsonConverterFactory, RxJava2 call adapters and an OkHttp client made by
 * getOkHttpClient. Each request sent through that client passes the cache-header interceptor
 * first. TokenHeaderInterceptor then adds device and version headers, a timestamp and an MD5 sign
 * that setForSign builds from the form fields or query parameters. The logging interceptor runs
 * last. Cookies are kept in memory per host and merged with mergeCookies. getAppRetrofit creates
 * the instance once, and setUnCertify replaces it together with its client and cookie store.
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

public class CaseSourceClient {

    private static boolean isVerifyCert = true;

    /**
     * Lazily builds the shared instance with double-checked locking. The unlocked check keeps the
     * common path free of locking, and the volatile field makes a fully built instance visible to
     * other threads.
     */
    public static Retrofit getAppRetrofit() {

        if (mAppRetrofit == null) {
            synchronized (CaseSourceClient.class) {
                // Another thread may have built the instance while this one waited for the lock,
                // so returning it here keeps a single instance.
                if (mAppRetrofit != null) return mAppRetrofit;
                Retrofit.Builder builders = new Retrofit.Builder();
                if (ControllerConfig.Companion.isReleaseMode()) {
                    builders.baseUrl(BackendSetting.baseUrl("https://api.example"));
                } else {
                    builders.baseUrl(BackendSetting.baseUrl("https://api.example"));
                }
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Lenient mode lets Gson accept JSON that strict parsing would reject, such as
                // unquoted names.
                gsonBuilder.setLenient();
                builders.addConverterFactory(CustomCaseGsonConverterFactory.create(gsonBuilder.create()));
                builders.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                // Each call to getOkHttpClient makes a new client and overwrites the static
                // builder and okHttpClient fields.
                builders.client(getOkHttpClient());//设置 Okhttp
                mAppRetrofit = builders.build();
            }
        }
        return mAppRetrofit;
    }

    private final static String TAG = "CaseSourceClient";

    private static volatile Retrofit mAppRetrofit;

    /**
     * Holds the builder from the latest getOkHttpClient call; each call replaces it and the client
     * below.
     */
    private static OkHttpClient.Builder builder;

    private static OkHttpClient okHttpClient;

    //设置超时
    private static final int DEFAULT_TIMEOUT = 60;

    /**
     * Application interceptors run in the order they are added. The cache rewrite sees the request
     * first, the token interceptor adds its headers next, and the logger, added last, records the
     * request with those headers in place.
     */
    private static OkHttpClient getOkHttpClient() {

        builder = new OkHttpClient.Builder();

        //设置 token
        TokenHeaderInterceptor tAuthenticator = new TokenHeaderInterceptor();

        CookieManager cookieManager = new java.net.CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        //设置缓存
        builder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        //设置超时
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(tAuthenticator);
        //设置日志拦截
        CusLogHttpInterceptor interceptor = new CusLogHttpInterceptor();
        interceptor.setLevel(CusLogHttpInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);



        // 按主机保存 cookie
        builder.cookieJar(new CookieJar() {

           // Keyed by host name only, so a host's cookies are shared across its paths and ports.
           // The store lives in memory with this client and is lost when a new client is built.
           private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

            // Synchronized because OkHttp may save and load cookies from several calls running at
            // once on different threads.
            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.put(url.host(), mergeCookies(cookieStore.get(url.host()), cookies));
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                // Returns every stored cookie for the host as saved, with no path or expiry
                // matching at load time. An unknown host gets an empty list.
                List<Cookie> cookies = cookieStore.get(url.host());
                if (cookies!=null)
                    return cookies;
                else
                    return new ArrayList<>();
            }
        });


        okHttpClient = builder.build();

        return okHttpClient;
    }

    /**
     * Adds app, device and channel headers to each request and signs it. The private constructor
     * means only code in CaseSourceClient can create one.
     */
    public static class TokenHeaderInterceptor implements Interceptor {

        private TokenHeaderInterceptor() {}

        @Override
        public Response intercept(Chain chain) throws IOException {

            // header() replaces any value of the same name the caller already set, rather than
            // adding a second one.
            Request.Builder builder = chain.request().newBuilder();//基于之前的请求构建
            Request request = chain.request();
            RequestBody requestBody = request.body();
            // The source header carries the channel that BaseApplication reports for this app's
            // package name.
            String source = BaseApplication.getChannel(BaseApplication.getInstances().getPackageName());
            builder.header("version_number", AppUtils.getAppVersionName());
            builder.header("AndroidVersion", SystemUtil.getSystemVersion());
            builder.header("DeviceBrand", SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel());
            builder.header("edition", AppUtils.getAppVersionName());
            builder.header("system", "android");
            builder.header("source", source);

            HashMap<String,String> hashMap = new HashMap<>();
            String sign = "";


            // Chooses what is signed. A non-empty multipart body signs its form fields and a GET
            // signs its query parameters. Any other request, such as a POST with a JSON body, gets
            // the MD5 of the key suffix alone.
            if ((request.body() instanceof MultipartBody) && ((MultipartBody) request.body()).parts().size() >0){

                List<MultipartBody.Part> parts = requestBody == null ? new ArrayList<MultipartBody.Part>() : ((MultipartBody) requestBody).parts() ;

                for (MultipartBody.Part part : parts){
                    RequestBody part_body = part.body();
                    Headers headers = part.headers();
                    if ((headers !=null) && (headers.size() > 0)){
                        // Reads the part's first header, expected to be its disposition. For
                        // example, form-data; name="keyword" becomes form-data;name=keyword,
                        // splits into two pieces on the semicolon and gives the key keyword. A
                        // part that also carries a filename splits into three pieces and is left
                        // out of the sign.
                        String header = headers.value(0);
                        header = header.replace(" ","").replace("\"","");
                        String[] headerArray = header.split(";");
                        if ( headerArray.length == 2 &&  headerArray.length >1 ){
                            String[] headerArray2 = headerArray[1].split("=");
                            if ( headerArray2.length > 1 ){
                                //form-data; name="keyword"
                                String key = headerArray2[1];

                                Buffer requestBuffer = new Buffer();

                                // Writing the body into a buffer gives its bytes without sending
                                // anything, and the value is read back as UTF-8 text.
                                part_body.writeTo(requestBuffer);
                                String value = requestBuffer.readUtf8();

                                // If two parts share a name, the later value overwrites the
                                // earlier one in the map.
                                hashMap.put(key,value);
                            }
                        }
                    }
                }
                sign = setForSign(hashMap);

            }else {
                // 不是多媒体
                if("GET".equals(request.method())) {
                    Set<String> parameterNames = request.url().queryParameterNames();
                    for (String key : parameterNames) {
                        // queryParameter gives the first value of a repeated name, so later values
                        // of that name are not signed.
                        hashMap.put(key, request.url().queryParameter(key));
                    }
                    // A GET with no query string still gets a sign here, because setForSign hashes
                    // the key suffix alone for an empty map.
                    sign = setForSign(hashMap);
                }

                if (TextUtils.isEmpty(sign)){
                    sign = Md5Utils.upMd532("&key=YOUR_SIGN_KEY");
                }
            }
            builder.header("sign",sign);
            // The timestamp is the first ten digits of the current time in milliseconds. While
            // that count has thirteen digits this is whole seconds, so 1234567890123 becomes
            // 1234567890.
            builder.header("timestamp",String.valueOf((System.currentTimeMillis() >= 10) ? String.valueOf(System.currentTimeMillis()).substring(0,10): 0));

             // Proceeds with the rebuilt request, so the added headers are what the logging
             // interceptor after this one sees and what is sent.
             return chain.proceed(builder.build());
        }
    }

    /**
     * Joins the map as key1=value1&key2=value2 in key order, appends the fixed &key= suffix and
     * returns the Md5Utils.upMd532 hash of the result. Example: {b=2, a=1, c=""} sorts to a, b, c.
     * The empty c is skipped, which gives a=1&b=2& before the trailing ampersand is cut, so
     * a=1&b=2 plus the suffix is hashed. An empty map hashes the suffix alone.
     */
    private static String setForSign(Map<String, String> parameMap) {
        StringBuilder stringBuilder = new StringBuilder();
        if (parameMap.size() > 0) {
            // 对参数名ASCII码从小到大排序（字典序）；
            Set<String> keySet = parameMap.keySet();
            List<String> keySetList = new ArrayList<>(keySet);
            Collections.sort(keySetList);
            // For the distinct keys of a map, the custom comparator gives the same order as the
            // natural sort before it: by character code, with a prefix first.
            List<String> newkeySetList = sort(keySetList);
            for (int i = 0; i < newkeySetList.size(); i++) {
                // Keys whose values are null or empty are left out entirely, name included.
                if (!TextUtils.isEmpty(parameMap.get(newkeySetList.get(i)))) {
                    if (i == newkeySetList.size() - 1) {
                        stringBuilder.append(newkeySetList.get(i));
                        stringBuilder.append("=");
                        stringBuilder.append(parameMap.get(newkeySetList.get(i)));

                    } else {
                        stringBuilder.append(newkeySetList.get(i));
                        stringBuilder.append("=");
                        stringBuilder.append(parameMap.get(newkeySetList.get(i)));
                        stringBuilder.append("&");
                    }
                }
            }

        }
        String postParme = String.valueOf(stringBuilder);
        // An ampersand ends the text when the last key or keys were skipped for empty values, as
        // in the example above.
        if (postParme.endsWith("&")){
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        String sign = stringBuilder+"&key=YOUR_SIGN_KEY";

        return Md5Utils.upMd532(sign);
    }


    /**
     * 1.先比较大小，如果字符串对应位置的ASCII码值不相等，那么返回ASCII码比较小的那个String对象。（6<7）
     * 2，如果字符串对应位置的ASCII码值相等，例如：67，那么继续往后面比较
     * 3，如果第一个字符串比第二个字符串比较短，就是一个字符串这些字符都和另一个字符串吻合，那么返回字符串短的那个String对象，再比如67，67,66，66
     */
    private static List<String> sort(List<String> appList) {
        Collections.sort(appList, new Comparator<String>() {
            public int compare(String left, String right) {
                char[] leftArray = left.toCharArray();
                char[] rightArray = right.toCharArray();
                int index = 0;
                for (; index < leftArray.length; index++) {
                    if (index >= rightArray.length) {
                        break;
                    }
                    char leftCharAtIndex = leftArray[index];
                    char rightCharAtIndex = rightArray[index];
                    if (leftCharAtIndex > rightCharAtIndex) {
                        return 1;
                    }
                    if (leftCharAtIndex < rightCharAtIndex) {
                        return -1;
                    }
                }

                // The loop ended without finding a differing character, so one string is a prefix
                // of the other and the shorter sorts first: ab against abc gives -1.
                if (index == leftArray.length) {
                    return -1;
                }
                if (index == rightArray.length) {
                    return 1;
                }
                return 0;
            }
        });
        return appList;
    }

    /**
     * Stores the flag and replaces the shared instance with one whose base URL is what
     * BackendSetting.baseUrl returns for the staging address. The new instance has a new client,
     * and so a new, empty cookie store, and later getAppRetrofit calls return it. When an instance
     * exists, newBuilder starts from its settings before the converter, adapter and client are set
     * again.
     */
    public static void setUnCertify(boolean unCertify){
        isVerifyCert = unCertify;
        if (mAppRetrofit == null) {
            Retrofit.Builder builders = new Retrofit.Builder();

            builders.baseUrl(BackendSetting.baseUrl("https://staging.example"));
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            builders.addConverterFactory(CustomCaseGsonConverterFactory.create(gsonBuilder.create()));
            builders.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builders.client(getOkHttpClient());//设置 Okhttp

            mAppRetrofit = builders.build();
        } else {
            Retrofit.Builder builders = mAppRetrofit.newBuilder();
            builders.baseUrl(BackendSetting.baseUrl("https://staging.example"));
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            builders.addConverterFactory(CustomCaseGsonConverterFactory.create(gsonBuilder.create()));
            builders.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builders.client(getOkHttpClient());//设置 Okhttp

            mAppRetrofit = builders.build();
        }
    }

    private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();

            Request request = chain.request();
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (!NetworkUtils.isConnected()) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ,max-age=" + 0)
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-xcached, max-stale=" + 2419200)
                        .build();
            }
        }
    };

    /**
     * The cookies a host keeps after a response: a new cookie replaces the stored one of the same
     * name, domain and path, earlier cookies that the response does not set stay, and a new cookie
     * that has already expired is left out.
     */
    public static List<Cookie> mergeCookies(List<Cookie> old, List<Cookie> cookies) {
        // Example: a stored [sid, lang] and a response setting sid give [lang, new sid]. If that
        // new sid has already expired, the old sid is dropped by the name match and the new one is
        // not added, so the host keeps only [lang].
        List<Cookie> merged = new ArrayList<>();
        if (old != null) {
            for (Cookie c : old) {
                boolean replaced = false;
                for (Cookie n : cookies) {
                    if (n.name().equals(c.name()) && n.domain().equals(c.domain()) && n.path().equals(c.path())) {
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) merged.add(c);
            }
        }
        for (Cookie n : cookies) {
            if (n.expiresAt() > System.currentTimeMillis()) merged.add(n);
        }
        return merged;
    }
}
