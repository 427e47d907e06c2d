/*
 * Configures OkHttp clients and a Retrofit for the mobile API. Each client built by
 * getOkHttpClient gets a cache-header rewriting interceptor, 60-second timeouts, its own in-memory
 * cookie jar keyed by host, and a network interceptor that stamps device headers, a sign and a
 * timestamp on each request sent to the network. The sign is built from the request's parameters:
 * the URL query first, otherwise a JSON body. Empty values are dropped, keys are sorted, pairs are
 * joined with "&", the fixed key suffix is appended, and the result is hashed by Md5Utils.upMd532.
 * Each call builds a fresh client and overwrites the static okHttpClient.
 */
package com.belratro.common.base.company;

import com.belratro.common.base.BackendSetting;
import com.belratro.common.base.CaseSourceClient;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompanyOkHttpClient {

	/**
	 * Seconds, applied to the connect, write and read timeouts alike.
	 */
	private static final int DEFAULT_TIMEOUT = 60;
	/**
	 * Holds whichever client getOkHttpClient built last.
	 */
	private static OkHttpClient okHttpClient;

	private static Retrofit mAppRetrofit;

	/**
	 * Builds a new Retrofit on every call, with a lenient Gson converter and a client from
	 * getOkHttpClient(true), and stores it in mAppRetrofit before returning it.
	 */
	public static Retrofit getAppRetrofit() {
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(BackendSetting.baseUrl("https://mobile-api.example"));
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setLenient();
		Gson gson = gsonBuilder.create();
		builder.addConverterFactory(GsonConverterFactory.create(gson));
		builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		builder.client(getOkHttpClient(true));

		mAppRetrofit = builder.build();
		return mAppRetrofit;
	}
	public static OkHttpClient getOkHttpClient(boolean isCodeAuth) {
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

		// Added as an application interceptor, so it runs before the connection is made.
		// TokenHeaderInterceptor is added as a network interceptor and runs after it, so the
		// signed headers go on the request actually sent.
		httpClientBuilder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
		httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
		httpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
		httpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
		httpClientBuilder.addNetworkInterceptor(new TokenHeaderInterceptor());

		httpClientBuilder.cookieJar(new CookieJar() {
			// Each client gets its own store, so cookies saved through one client are not seen by
			// a client built by a later call.
			private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

			@Override
			public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
				// The key keeps only the host, with a fixed http scheme, so cookies from any
				// scheme, port or path of the same host share one list. The incoming cookies are
				// combined with the stored list by CaseSourceClient.mergeCookies.
				HttpUrl key = new HttpUrl.Builder().scheme("http").host(url.host()).build();
				cookieStore.put(key, CaseSourceClient.mergeCookies(cookieStore.get(key), cookies));
			}

			@Override
			public synchronized List<Cookie> loadForRequest(HttpUrl url) {
				List<Cookie> cookies = cookieStore.get(new HttpUrl.Builder().scheme("http").host(url.host()).build());
				// A host with nothing stored yields an empty list rather than null, as OkHttp's
				// CookieJar contract requires.
				return cookies != null ? cookies : new ArrayList<Cookie>();
			}
		});

		okHttpClient = httpClientBuilder.build();
		return okHttpClient;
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
				return originalResponse.newBuilder().removeHeader("Pragma").header("Cache-Control", "public ,max-age=" + 0).build();
			} else {
				return originalResponse.newBuilder()
						.removeHeader("Pragma")
						.header("Cache-Control", "public, only-if-xcached, max-stale=" + 2419200)
						.build();
			}
		}
	};

	/**
	 * 添加设备信息请求头、签名和时间戳
	 */
	public static class TokenHeaderInterceptor implements Interceptor {
		private TokenHeaderInterceptor() {}

		@Override
		public Response intercept(Chain chain) throws IOException {
			SerializableSpTools.getAuthInfo().getAppid();

			Request request = chain.request();
			RequestBody body = request.body();
			Request.Builder addHeader = request.newBuilder();
			// Both branches set the same six headers, so the headers don't depend on whether the
			// request has a body.
			if (body == null) {
				addHeader.header("version_number", AppUtils.getAppVersionName());
				addHeader.header("AndroidVersion", SystemUtil.getSystemVersion());//安卓 版本号
				// Brand and model are joined by a colon, giving a value shaped like "brand:model".
				addHeader.header("DeviceBrand", SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel());//品牌 机型
				addHeader.header("edition", AppUtils.getAppVersionName());
				addHeader.header("system", "android");
				addHeader.header("source", "3");
			} else {
				addHeader.header("version_number", AppUtils.getAppVersionName());
				addHeader.header("AndroidVersion", SystemUtil.getSystemVersion());
				addHeader.header("DeviceBrand", SystemUtil.getDeviceBrand() + ":" + SystemUtil.getSystemModel());
				addHeader.header("edition", AppUtils.getAppVersionName());
				addHeader.header("system", "android");
				addHeader.header("source", "3");
			}

			// URL query parameters take precedence, and the body is parsed only when the URL
			// yields no non-empty parameter. For a POST to /p?a=1 with a JSON body, only a=1 is
			// signed.
			HashMap<String, String> bodyJsonMap = getUrlParams(request.url().url().toString());
			if (bodyJsonMap == null || bodyJsonMap.size() <= 0) {
				// Null comes back when the body is missing or can't be parsed as a map. If neither
				// source yields parameters, the sign falls back to hashing the key suffix alone.
				bodyJsonMap = bodyJsonToString(request);
			}
			String sign = null;
			if (bodyJsonMap != null && bodyJsonMap.size() > 0) {
				sign = setForSign(bodyJsonMap);
			} else {
				sign = Md5Utils.upMd532("&key=YOUR_SIGN_KEY");//如果params为null则直接md5 key
			}
			addHeader.header("sign", sign);

			// Keeps the first ten digits of the millisecond clock, which for a 13-digit value is
			// Unix seconds: 1234567890123 becomes "1234567890".
			String timestamp = System.currentTimeMillis() >= 10 ? Long.valueOf(System.currentTimeMillis()).toString().substring(0, 10) : String.valueOf(0);//时间戳
			addHeader.header("timestamp", timestamp);

			return chain.proceed(addHeader.build());

		}
	}


	/**
	 * Writes the body into an okio Buffer, reads it as UTF-8, and parses it with GsonUtils into a
	 * map, then removes entries whose value is null or empty. Any exception inside, such as the
	 * one from a null body, makes it return null.
	 */
	private static HashMap<String, String> bodyJsonToString(Request request) {
		try {
			Request copy = request.newBuilder().build();
			Buffer buffer = new Buffer();
			copy.body().writeTo(buffer);
			String json = buffer.readUtf8();
			HashMap<String, String> map = GsonUtils.fromJson(json, HashMap.class);
			Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> next = iterator.next();
				if (next.getValue() == null || TextUtils.isEmpty(next.getValue())) {
					iterator.remove();
				}
			}
			return map;
		} catch (Exception e) {
			return null;
		}

	}
	private static HashMap<String, String> bodyQueryToString(Request request) {
		HashMap<String, String> map =new HashMap<>();
		try {
			if (request.body() instanceof FormBody) {
				FormBody body = (FormBody) request.body();
				for (int i = 0; i < body.size(); i++) {
					map.put(body.encodedName(i), body.encodedValue(i));
				}
			}
			return map;

		} catch (Exception e) {
			return null;
		}

	}
	private static HashMap<String, String> getUrlParams(String toString) {
		HashMap<String,String> params=new HashMap<>();

		try {
			String newUrl = toString.replace("?", ";");
			if(newUrl.contains(";") && newUrl.split(";").length>0){
				String[] args = newUrl.split(";")[1].split("&");
				for(String arg:args){
					String argKey = arg.split("=")[0];
					String argValue=arg.split("=").length > 1 ? arg.split("=")[1] : "";
					params.put(argKey, argValue);
				}
				Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
				while (iterator.hasNext()){
					Map.Entry<String, String> next = iterator.next();
					if (next.getValue()==null || TextUtils.isEmpty(next.getValue())){
						iterator.remove();
					}
				}
				return params;
			}
		} catch (Exception e) {

		}
		return params;
	}

	private static String setForSign(Map<String, String> param) {
		StringBuilder sign = new StringBuilder();
		if (param.size() > 0) {
			Set<String> set = param.keySet();
			ArrayList<String> list = new ArrayList<>(set);
			// Sorted naturally, then again by sort(). Its char-by-char order, with shorter
			// prefixes first, gives the same order for distinct keys, e.g. "a", "ab", "b".
			Collections.sort(list);
			List<String> sort = sort(list);
			for (int i = 0; i < sort.size(); i++) {
				// Empty values are skipped, but whether to add "&" is decided by index. So a
				// skipped last key leaves a trailing "&": {a=1, b=""} builds "a=1&", which the
				// check below trims to "a=1".
				if (!TextUtils.isEmpty(param.get(sort.get(i)))) {
					if (i == sort.size() - 1) {
						sign.append(sort.get(i));
						sign.append("=");
						sign.append(param.get(sort.get(i)));

					} else {
						sign.append(sort.get(i));
						sign.append("=");
						sign.append(param.get(sort.get(i)));
						sign.append("&");
					}
				}
			}
		}
		if (String.valueOf(sign).endsWith("&")) {
			sign.deleteCharAt(sign.length() - 1);
		}
		// The fixed "&key=" suffix is added even when no pair was written, and Md5Utils.upMd532
		// hashes the whole string.
		String signStr = Md5Utils.upMd532(sign + "&key=YOUR_SIGN_KEY");

		return signStr;
	}

	/**
	 * Sorts the list in place and returns that same list. Chars are compared by code value, so
	 * uppercase sorts before lowercase: "Z" comes before "a".
	 */
	private static List<String> sort(List<String> list) {
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				char[] cs1 = s1.toCharArray();
				char[] cs2 = s2.toCharArray();
				int i = 0;
				for (; i < cs1.length && i < cs2.length; i++) {
					char c1 = cs1[i];
					char c2 = cs2[i];
					if (c1 > c2) {
						return 1;
					} else if (c1 < c2) {
						return -1;
					}
				}
				if (i == cs1.length) {
					/*cs1前i个字符相同，cs1比较短*/
					return -1;
				} else if (i == cs2.length) {
					/*cs2前i个字符相同，cs2比较短*/
					return 1;
				}
				return 0;
			}
		});
		return list;
	}
}
