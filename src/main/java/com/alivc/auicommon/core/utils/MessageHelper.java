package com.alivc.auicommon.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 消息队列
 */
public class MessageHelper<M> {
    /**
     * Create a Handler
     */
    private static final Handler MESSAGER_HELPER_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Message callback
     */
    public interface Callback<M> {
    }
}
