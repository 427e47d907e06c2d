// Stands in for com.alivc.auicommon.common.base.util.ThreadUtil of the Aliyun AUI common module (not served): a shared worker pool and a main-thread handler.
package com.alivc.auicommon.common.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtil {

    public static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }
}
