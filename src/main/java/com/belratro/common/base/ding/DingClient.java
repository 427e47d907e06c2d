/*
 * Lazily builds one Retrofit for the workbench API, using DingHttpClient's client, RxJava2 call
 * adapters and a Gson converter. Double-checked locking on a volatile field means concurrent first
 * callers build it once. The check inside the lock returns early when another thread got there
 * first.
 */
package com.belratro.common.base.ding;

import com.belratro.common.base.BackendSetting;

import com.belratro.common.base.im.IMAppClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DingClient {

	private static volatile Retrofit mSignatureRetrofit;

	public static Retrofit getDingHttp() {
		if (mSignatureRetrofit == null) {
			synchronized (DingClient.class) {
				if (mSignatureRetrofit != null) {
					return mSignatureRetrofit;
				}
				Retrofit.Builder builder = new Retrofit.Builder();
				builder.baseUrl(BackendSetting.baseUrl("http://workbench-api.example"));//线上
				builder.client(DingHttpClient.getOkHttpClient());
				builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
				builder.addConverterFactory(GsonConverterFactory.create());
				mSignatureRetrofit = builder.build();
			}
		}
		return mSignatureRetrofit;
	}

}
