/*
 * Holds one shared Retrofit for the signature base URL, built the same way as in AIAppClient:
 * RxJava2 call adapters, Gson conversion and an OkHttp client from AIOkHttpClient.
 * getSignatureHttp creates it lazily under a lock. setUnCertify replaces it with one built for the
 * given flag.
 */
package com.belratro.common.base.client;

import com.belratro.common.base.BackendSetting;

import com.dalrivia.module.ibase.config.ControllerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belratro.common.base.CustomGsonConverterFactory;
import com.belratro.common.base.ai.AIOkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignatureClient {
    /**
     * volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile Retrofit mSignatureRetrofit;

    public static Retrofit getSignatureHttp(){
        if(mSignatureRetrofit == null){
            synchronized (SignatureClient.class){
                // Another thread may have finished building while this one waited for the lock;
                // returning early keeps a single instance.
                if (mSignatureRetrofit != null) {
                    return mSignatureRetrofit;
                }
                Retrofit.Builder builder = new Retrofit.Builder();
                ControllerConfig.Companion.isReleaseMode();
                builder.baseUrl(BackendSetting.baseUrl("https://ca.app.example"));
                builder.client(AIOkHttpClient.getOkHttpClient(true));
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                builder.addConverterFactory(GsonConverterFactory.create());
                mSignatureRetrofit = builder.build();
            }
        }
        return mSignatureRetrofit;
    }

    /**
     * Takes no lock, so holders of the previous instance keep it. Every call makes a new
     * OkHttpClient with an empty cookie store.
     */
    public static void setUnCertify(boolean flag){
        if(mSignatureRetrofit == null){
            Retrofit.Builder builder = new Retrofit.Builder();
            ControllerConfig.Companion.isReleaseMode();
            builder.baseUrl(BackendSetting.baseUrl("https://ca.app.example"));
            builder.client(AIOkHttpClient.getOkHttpClient(flag));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            mSignatureRetrofit = builder.build();
        }else {
            // 在已有实例的基础上重新构建
            Retrofit.Builder builder = mSignatureRetrofit.newBuilder();
            ControllerConfig.Companion.isReleaseMode();
            // As in AIAppClient, newBuilder keeps the existing factories, so the lenient converter
            // added next is checked only after them.
            builder.baseUrl(BackendSetting.baseUrl("https://ca.app.example"));
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            final Gson gsons = gsonBuilder.create();
            builder.addConverterFactory(CustomGsonConverterFactory.create(gsons));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(AIOkHttpClient.getOkHttpClient(flag));
            mSignatureRetrofit = builder.build();
        }

    }
}
