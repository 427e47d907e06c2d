/*
 * Wraps android.util.Log: d, i and e pass the tag and message to the matching Log level, while
 * every other method has an empty body and discards its arguments.
 */
package com.dalrivia.module.ibase.event.util;

import android.util.Log;

/**
 * 客户端日志工具
 */
public class LoggerUtil {

    /**
     * A shared default tag; the methods shown take their tag as a parameter and never read this
     * constant.
     */
    public static final String TAG = "fbw";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
    }

    public static void logD(String tag, String msg) {
    }

    public static void p(Throwable throwable) {
    }

    public static void debug(String tag) {
    }

    public static void debug(String tag, String message) {
    }

    public static void debug(String tag, String message, Object... obj) {
    }

    public static void debug(String tag, Object... obj) {
    }

    public static void error(String tag) {
    }

    public static void error(String tag, String message, Throwable throwable) {
    }
}
