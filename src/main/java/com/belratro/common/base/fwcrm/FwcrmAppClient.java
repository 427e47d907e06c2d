/*
 * Keeps one shared Retrofit instance for the ticket host, built on an OkHttp client from
 * FwcrmOkHttpClient with RxJava2 call adapters and Gson conversion. getFwcrmHttp creates it lazily
 * on first use and returns the cached one afterwards. setUnCertify replaces it, either building
 * from scratch or deriving it from the current instance with a lenient custom Gson converter.
 * Callers that already hold the old instance keep using it, so setUnCertify only affects code that
 * calls getFwcrmHttp afterwards.
 */
package com.belratro.common.base.fwcrm;

import com.belratro.common.base.BackendSetting;

import com.dalrivia.module.ibase.config.ControllerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belratro.common.base.CustomGsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FwcrmAppClient {
    /**
     * Volatile so that a thread taking the unlocked fast path in getFwcrmHttp sees an instance
     * fully built by another thread.
     */
    private static volatile Retrofit mFcwRetrofit;

    //线上接口
    public static Retrofit getFwcrmHttp() {
        if (mFcwRetrofit == null) {
            synchronized (FwcrmAppClient.class) {
                // Second check under the lock: another thread may have finished building while
                // this one waited, and building again would replace its instance.
                if (mFcwRetrofit != null) {
                    return mFcwRetrofit;
                }
                Retrofit.Builder rb = new Retrofit.Builder();
                //先判断 正式环境or沙箱环境 再去拼接
                boolean isRelease;
                isRelease = ControllerConfig.Companion.isReleaseMode();
                String website;
                String mCrmHost = "tickets.service.example";
                if (isRelease) {
                    //线上地址
                    website = "https://" + mCrmHost;
                } else {
                    website = "https://" + mCrmHost;
                }
                rb.baseUrl(BackendSetting.baseUrl(website));
                // Each getOkHttpClient call yields a new client with its own empty cookie store.
                rb.client(FwcrmOkHttpClient.getOkHttpClient(true));
                rb.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                rb.addConverterFactory(GsonConverterFactory.create());
                mFcwRetrofit = rb.build();
            }
        }
        return mFcwRetrofit;
    }

    //重新构建 Retrofit 实例，已有实例时在其基础上构建
    public static void setUnCertify(boolean isUnCertify) {
        if (null == mFcwRetrofit) {
            Retrofit.Builder rb = new Retrofit.Builder();
            boolean isRelease;
            isRelease = ControllerConfig.Companion.isReleaseMode();
            String website;
            String mCrmHost = "tickets.service.example";
            if (isRelease) {
                //线上地址
                website = "https://" + mCrmHost;
            } else {
                website = "https://" + mCrmHost;
            }
            rb.baseUrl(BackendSetting.baseUrl(website));
            rb.client(FwcrmOkHttpClient.getOkHttpClient(isUnCertify));
            rb.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            rb.addConverterFactory(GsonConverterFactory.create());
            mFcwRetrofit = rb.build();
        } else {
            // newBuilder keeps the converter and call adapter factories of the current instance;
            // the ones added below are appended after them.
            Retrofit.Builder rb = mFcwRetrofit.newBuilder();
            boolean isRelease;
            isRelease = ControllerConfig.Companion.isReleaseMode();
            String website;
            String mCrmHost = "tickets.service.example";
            if (isRelease) {
                //线上地址
                website = "https://" + mCrmHost;
            } else {
                website = "https://" + mCrmHost;
            }
            rb.baseUrl(BackendSetting.baseUrl(website));
            GsonBuilder builder = new GsonBuilder();
            builder.setLenient();
            Gson gson = builder.create();
            rb.addConverterFactory(CustomGsonConverterFactory.create(gson));
            rb.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // The new client replaces the old one, so cookies stored by the previous client are
            // not carried over.
            rb.client(FwcrmOkHttpClient.getOkHttpClient(isUnCertify));
            mFcwRetrofit = rb.build();
        }
    }

}
