package com.belratro.common.network;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dalrivia.module.ibase.event.util.LoggerUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and responses to the app log at the chosen Level.
 */
public class CusLogHttpInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final String TAG = "HttpLog";

    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor(message -> LoggerUtil.d(TAG, message));

    public CusLogHttpInterceptor() {
        setLevel(Level.NONE);
    }

    public void setLevel(Level level) {
        // Requests and responses (tokens among them) reach the log only when debug logging is on
        // for the tag.
        delegate.setLevel(Log.isLoggable(TAG, Log.DEBUG)
                ? HttpLoggingInterceptor.Level.valueOf(level.name())
                : HttpLoggingInterceptor.Level.NONE);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
