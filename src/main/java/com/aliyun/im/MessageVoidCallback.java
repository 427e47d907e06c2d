/*
 * Forwards success, and failure with its error, to CallbackDispatcher along with the wrapped
 * caller callback instead of invoking that callback directly; nothing else is done with either
 * outcome.
 */
package com.aliyun.im;

import com.aliyun.im.common.Error;
import com.aliyun.im.dispatch.CallbackDispatcher;
import com.aliyun.im.interaction.ImSdkCallback;

class MessageVoidCallback implements ImSdkCallback {

    public final ImSdkCallback callback;

    public MessageVoidCallback(ImSdkCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        CallbackDispatcher.postSuccess(callback);
    }

    @Override
    public final void onFailure(Error error) {
        CallbackDispatcher.postFailure(callback, error);
    }
}
