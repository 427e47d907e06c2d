/*
 * Supplies one OkHttpClient, built on first use and returned on every later call, with 60-second
 * timeouts, an application interceptor that rewrites cache headers, and a network interceptor. The
 * cache interceptor matches the one in CompanyOkHttpClient: offline requests get max-age 0 and
 * max-stale 365 days. Responses get Cache-Control with max-stale 2419200 seconds (28 days) when
 * online, or max-age 0 when offline. The network interceptor passes each request on without adding
 * headers.
 */
package com.belratro.common.base.ding;

import com.blankj.utilcode.util.NetworkUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class DingHttpClient {

	private static final int DEFAULT_TIMEOUT = 60;
	private static OkHttpClient okHttpClient;
	private static Retrofit mAppRetrofit;

	private static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
		@Override
		public Response intercept(Chain chain) throws IOException {
			CacheControl.Builder cacheBuilder = new CacheControl.Builder();
			cacheBuilder.maxAge(0, TimeUnit.SECONDS);
			cacheBuilder.maxStale(365, TimeUnit.DAYS);
			CacheControl cacheControl = cacheBuilder.build();

			Request request = chain.request();
			// Connectivity is checked once before and once after proceeding. A change mid-call can
			// therefore pair the offline request setup with the online response header, or the
			// reverse.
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

	public static OkHttpClient getOkHttpClient() {
		// The static field acts as the cache: once it is set, every later call returns the same
		// client, so its interceptors and timeouts are fixed at first use.
		if (okHttpClient == null) {
			OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
			CookieManager cookieManager = new CookieManager();
			cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

			httpClientBuilder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
			httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
			httpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
			httpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
			httpClientBuilder.addNetworkInterceptor(new TokenHeaderInterceptor());

			okHttpClient = httpClientBuilder.build();
		}


		return okHttpClient;
	}

	public static class TokenHeaderInterceptor implements Interceptor {
		private TokenHeaderInterceptor() {}

		@Override
		public Response intercept(Chain chain) throws IOException {
			SerializableSpTools.getAuthInfo().getAppid();
			Request request = chain.request();
			Request.Builder addHeader = request.newBuilder();
			// Rebuilds the request unchanged and passes it on, so it leaves with only what earlier
			// layers set.
			return chain.proceed(addHeader.build());

		}
	}


}
