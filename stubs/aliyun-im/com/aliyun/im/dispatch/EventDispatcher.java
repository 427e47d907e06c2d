// Stands in for com.aliyun.im.dispatch.EventDispatcher of the Aliyun AliVCInteraction IM SDK (not served): runs SDK events on the main thread.
package com.aliyun.im.dispatch;

import android.os.Handler;
import android.os.Looper;

public final class EventDispatcher {

    private static Handler handler;

    private EventDispatcher() {
    }

    public static synchronized void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }
}
