package com.aliyun.auikits.aiagent.network;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class DefaultOkHttpFactory {

    public static OkHttpClient  client;

    /**
     * Built on the first call and reused afterwards. A client assigned to the field beforehand is
     * returned as is.
     */
    public static OkHttpClient getClient() {
        if (client==null){
            HttpLoggingInterceptor logging =
                    new HttpLoggingInterceptor(message->{
                        Log.v("OkHttpNetwork",message);
                    });
            // BODY logs full request and response bodies at verbose level under the tag
            // OkHttpNetwork, only when verbose logging is enabled for that tag.
            logging.setLevel(Log.isLoggable("OkHttpNetwork", Log.VERBOSE)
                    ? HttpLoggingInterceptor.Level.BODY
                    : HttpLoggingInterceptor.Level.NONE);
            // Connect, read and write each time out after 15 seconds; failed connections are
            // retried.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }
}
