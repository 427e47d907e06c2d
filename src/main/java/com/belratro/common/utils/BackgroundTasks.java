/*
 * Holds one main-looper Handler behind a static instance; getInstance creates the instance on
 * first use if initInstance has not run. runOnUiThread runs the task at once on the main thread
 * and posts it otherwise.
 */
package com.belratro.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler shared by the app; initInstance() is called once from the Application.
 */
public class BackgroundTasks {

    private static BackgroundTasks instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void initInstance() {
        if (instance == null) {
            instance = new BackgroundTasks();
        }
    }

    public static BackgroundTasks getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Returns the Handler's result, which is false when the runnable could not be queued, for
     * example because the main looper is quitting.
     */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
