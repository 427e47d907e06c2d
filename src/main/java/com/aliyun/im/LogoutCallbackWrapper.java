/*
 * Relays the engine's logout result to the caller's ImSdkCallback, sending success and failure
 * through CallbackDispatcher instead of calling the callback directly.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.dispatch.CallbackDispatcher;

class LogoutCallbackWrapper implements ImSdkCallback {
    private final ImSdkCallback callback;
    public LogoutCallbackWrapper(ImSdkCallback cb) {
        this.callback = cb;
    }
    @Override
    public final void onFailure(com.aliyun.im.common.Error error) {
        CallbackDispatcher.dispatchFailure(callback, error);
    }

    @Override
    public final void onSuccess() {
        CallbackDispatcher.dispatchSuccess(callback);
    }
}
