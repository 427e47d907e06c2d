/*
 * Lazily builds one shared Retrofit for the company API and lets it be rebuilt later with a
 * different OkHttp client. getCompanyHttp uses double-checked locking on a volatile field, so
 * concurrent first callers build it once and later callers skip the lock. setUnCertify holds the
 * same class monitor, so it never interleaves with that build. It replaces the instance with one
 * whose client comes from CompanyOkHttpClient.getOkHttpClient with the given flag. Code that kept
 * an earlier instance keeps using it.
 */
package com.belratro.common.base.company;

import com.belratro.common.base.BackendSetting;

import com.dalrivia.module.ibase.config.ControllerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belratro.common.base.CustomGsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompanyClient {

    /**
     * Volatile so that a thread skipping the lock in getCompanyHttp sees a fully built instance
     * rather than a partly published one.
     */
    private static volatile Retrofit mCompanyRetrofit;

    public static Retrofit getCompanyHttp() {
        if (mCompanyRetrofit == null) {
            synchronized (CompanyClient.class) {
                // Second check under the lock: a thread that waited here finds the instance
                // another thread just built and leaves it in place.
                if (mCompanyRetrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                // Both branches pass the same address to BackendSetting.baseUrl, so release mode
                // doesn't change the base URL here.
                if (ControllerConfig.Companion.isReleaseMode()) {
                    builder.baseUrl(BackendSetting.baseUrl("https://company-api.example"));//线上
                } else {
                    builder.baseUrl(BackendSetting.baseUrl("https://company-api.example"));
                }
                builder.client(CompanyOkHttpClient.getOkHttpClient(true));
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                builder.addConverterFactory(GsonConverterFactory.create());
                mCompanyRetrofit = builder.build();
                }
            }
        }
        return mCompanyRetrofit;
    }

    public static synchronized void setUnCertify(boolean b) {
        if (mCompanyRetrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            if (ControllerConfig.Companion.isReleaseMode()) {
                builder.baseUrl(BackendSetting.baseUrl("https://company-api.example"));//线上
            } else {
                builder.baseUrl(BackendSetting.baseUrl("https://company-api.example"));
            }
            builder.client(CompanyOkHttpClient.getOkHttpClient(b));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            mCompanyRetrofit = builder.build();
        } else {
            // newBuilder starts from the current instance's settings, including its converter and
            // call-adapter factories, so the factories added below are appended after those
            // already present.
            Retrofit.Builder builder = mCompanyRetrofit.newBuilder();
            if (ControllerConfig.Companion.isReleaseMode()) {
                builder.baseUrl(BackendSetting.baseUrl("https://company-api.example"));//线上
            } else {
                builder.baseUrl(BackendSetting.baseUrl("https://company-api.example"));
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();
            builder.addConverterFactory(CustomGsonConverterFactory.create(gson));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(CompanyOkHttpClient.getOkHttpClient(b));
            mCompanyRetrofit = builder.build();
        }
    }

}
