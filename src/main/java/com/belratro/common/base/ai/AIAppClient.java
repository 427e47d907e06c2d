/*
 * Supplies one shared Retrofit instance for the AI base URL, with RxJava2 call adapters, Gson
 * conversion and an OkHttp client from AIOkHttpClient. getAIHttp creates the instance lazily.
 * setUnCertify replaces it with one whose client is built with the given flag.
 */
package com.belratro.common.base.ai;

import com.belratro.common.base.BackendSetting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belratro.common.base.CustomGsonConverterFactory;
import com.belratro.common.base.im.IMAppClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AIAppClient {

    /**
     * volatile lets the double-checked creation in getAIHttp publish a fully built instance to
     * other threads.
     */
    private static volatile Retrofit mAIRetrofit;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static Retrofit getAIHttp(){
        if(mAIRetrofit == null){
            synchronized (AIAppClient.class){
                if(mAIRetrofit == null){
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(BackendSetting.baseUrl("https://ai.app.example"));
                    builder.client(AIOkHttpClient.getOkHttpClient(true));
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(GsonConverterFactory.create());
                    mAIRetrofit = builder.build();
                }
            }
        }
        return mAIRetrofit;
    }

    /**
     * Takes no lock, so callers already holding the old instance keep using it. Each call builds a
     * new OkHttpClient, which comes with its own empty cookie store.
     */
    public static void setUnCertify(boolean flag){
        if(mAIRetrofit == null){
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(BackendSetting.baseUrl("https://ai.app.example"));
            builder.client(AIOkHttpClient.getOkHttpClient(flag));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            mAIRetrofit = builder.build();
        }else {
            // 在已有实例的基础上重新构建
            Retrofit.Builder builder = mAIRetrofit.newBuilder();
            // newBuilder keeps the factories already registered, so the converter and call adapter
            // added below are appended after them. Retrofit uses the first factory that accepts a
            // type.
            builder.baseUrl(BackendSetting.baseUrl("https://ai.app.example"));
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            final Gson gsons = gsonBuilder.create();
            builder.addConverterFactory(CustomGsonConverterFactory.create(gsons));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(AIOkHttpClient.getOkHttpClient(flag));
            mAIRetrofit = builder.build();
        }

    }


}
