/*
 * Converts dp to pixels and reports the screen size from display metrics. The instance methods
 * read the metrics of the context held by a lazily created singleton, while the static dp2px
 * methods read the system resources and need no context.
 */
package com.dalrivia.module.ibase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dalrivia.module.ibase.BaseApplication;

/**
 * Screen size and dp conversion. instance() uses the application context.
 */
public class ScreenUtils {

    private static ScreenUtils sInstance;

    private final Context context;

    private ScreenUtils(Context context) {
        // Keeps the application context when there is one, so the long-lived singleton does not
        // hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenUtils instance() {
        return instance(BaseApplication.getInstances());
    }

    /**
     * Synchronized so only one instance is made; the first call fixes the context and later calls
     * ignore their argument.
     */
    public static synchronized ScreenUtils instance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenUtils(context);
        }
        return sInstance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int dip2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }
}
