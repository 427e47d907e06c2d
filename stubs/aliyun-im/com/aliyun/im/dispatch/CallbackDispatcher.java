// Stands in for com.aliyun.im.dispatch.CallbackDispatcher of the Aliyun AliVCInteraction IM SDK (not served): hands SDK results to the caller's callbacks on the main thread.
package com.aliyun.im.dispatch;

import com.aliyun.im.common.Error;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkValueCallback;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class CallbackDispatcher {

    private CallbackDispatcher() {
    }

    public static void postSuccess(ImSdkCallback callback) {
        if (callback != null) {
            EventDispatcher.post(callback::onSuccess);
        }
    }

    public static void postFailure(ImSdkCallback callback, Error error) {
        if (callback != null) {
            EventDispatcher.post(() -> callback.onFailure(error));
        }
    }

    public static void postValue(ImSdkValueCallback callback, Object value) {
        if (callback != null) {
            EventDispatcher.post(() -> callback.onSuccess(value));
        }
    }

    public static void postValueFailure(ImSdkValueCallback callback, Error error) {
        if (callback != null) {
            EventDispatcher.post(() -> callback.onFailure(error));
        }
    }

    public static void dispatchSuccess(ImSdkCallback callback) {
        postSuccess(callback);
    }

    public static void dispatchFailure(ImSdkCallback callback, Error error) {
        postFailure(callback, error);
    }
}
