/*
 * Casts the SDK's untyped success result to ImForwardMessageRsp and hands it with the caller's
 * callback to CallbackDispatcher.postValue; failures go to postValueFailure. A result of any other
 * type throws ClassCastException in onSuccess, while null passes the cast.
 */
package com.aliyun.im;

import com.aliyun.im.common.Error;
import com.aliyun.im.dispatch.CallbackDispatcher;
import com.aliyun.im.interaction.ImForwardMessageRsp;
import com.aliyun.im.interaction.ImSdkValueCallback;

class ForwardMessageCallback implements ImSdkValueCallback {

    public final ImSdkValueCallback callback;

    public ForwardMessageCallback(ImSdkValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        ImForwardMessageRsp response = (ImForwardMessageRsp) result;
        CallbackDispatcher.postValue(callback, response);
    }

    @Override
    public final void onFailure(Error error) {
        CallbackDispatcher.postValueFailure(callback, error);
    }
}
