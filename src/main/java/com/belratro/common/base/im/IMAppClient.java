/*
 * Holds a single shared Retrofit instance for the messaging host, using an OkHttp client from
 * IMOkHttpClient plus RxJava2 call adapters and Gson conversion. getImHttp builds it on first use
 * with double-checked locking. setUnCertify swaps in a new instance, either built fresh with the
 * given flag or derived from the existing one with a lenient custom Gson converter. References
 * obtained from getImHttp before the swap still point to the previous instance.
 */
package com.belratro.common.base.im;

import com.belratro.common.base.BackendSetting;

import com.dalrivia.module.ibase.config.ControllerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belratro.common.base.CustomGsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IMAppClient {
    /**
     * Volatile so the unlocked null check in getImHttp never observes a partly constructed
     * instance.
     */
    private static volatile Retrofit mImRetrofit;

    //线上接口
    public static Retrofit getImHttp() {
        if (mImRetrofit == null) {
            synchronized (IMAppClient.class) {
                // Re-checked inside the lock because a competing thread may have built the
                // instance between the first check and acquiring the lock.
                if (mImRetrofit != null) {
                    return mImRetrofit;
                }
                Retrofit.Builder rb = new Retrofit.Builder();
                //先判断 正式环境or沙箱环境 再去拼接
                boolean isRelease;
                isRelease = ControllerConfig.Companion.isReleaseMode();
                String website;
                String mCrmHost = "messaging.service.example";
                if (isRelease) {
                    //线上地址
                    website = "https://" + mCrmHost;
                } else {
                    website = "https://" + mCrmHost;
                }
                rb.baseUrl(BackendSetting.baseUrl(website));
                // Every getOkHttpClient call produces a new client carrying a fresh cookie store.
                rb.client(IMOkHttpClient.getOkHttpClient(true));
                rb.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                rb.addConverterFactory(GsonConverterFactory.create());
                mImRetrofit = rb.build();
            }
        }
        return mImRetrofit;
    }

    //重新构建 Retrofit 实例，已有实例时在其基础上构建
    public static void setUnCertify(boolean isUnCertify) {
        if (null == mImRetrofit) {
            Retrofit.Builder rb = new Retrofit.Builder();
            boolean isRelease;
            String website;
            String mCrmHost = "messaging.service.example";
            isRelease = ControllerConfig.Companion.isReleaseMode();
            if (isRelease) {
                //线上地址
                website = "https://" + mCrmHost;
            } else {
                website = "https://" + mCrmHost;
            }
            rb.baseUrl(BackendSetting.baseUrl(website));
            rb.client(IMOkHttpClient.getOkHttpClient(isUnCertify));
            rb.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            rb.addConverterFactory(GsonConverterFactory.create());
            mImRetrofit = rb.build();
        } else {
            // Starting from the current instance retains its converter and adapter factories, with
            // the lenient converter and adapter below added after them.
            Retrofit.Builder rb = mImRetrofit.newBuilder();
            boolean isRelease;
            String website;
            String mCrmHost = "messaging.service.example";
            isRelease = ControllerConfig.Companion.isReleaseMode();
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
            // A new client replaces the old, so cookies held in the previous client's store are
            // dropped.
            rb.client(IMOkHttpClient.getOkHttpClient(isUnCertify));
            mImRetrofit = rb.build();
        }
    }
}
