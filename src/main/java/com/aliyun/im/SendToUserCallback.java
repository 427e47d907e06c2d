/*
 * Casts the SDK's untyped success result to ImSendMessageToUserRsp and hands it with the caller's
 * callback to CallbackDispatcher.postValue; failures go to postValueFailure. A result of any other
 * type throws ClassCastException in onSuccess, while null passes the cast.
 */
package com.aliyun.im;

import com.aliyun.im.common.Error;
import com.aliyun.im.dispatch.CallbackDispatcher;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImSendMessageToUserRsp;

class SendToUserCallback implements ImSdkValueCallback {

    public final ImSdkValueCallback callback;

    public SendToUserCallback(ImSdkValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        ImSendMessageToUserRsp response = (ImSendMessageToUserRsp) result;
        CallbackDispatcher.postValue(callback, response);
    }

    @Override
    public final void onFailure(Error error) {
        CallbackDispatcher.postValueFailure(callback, error);
    }
}
