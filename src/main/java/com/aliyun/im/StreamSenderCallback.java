/*
 * Casts the SDK's success result to ImStreamSender and wraps it in an ImStreamSenderWrapper before
 * handing it to CallbackDispatcher.postValue, so the caller receives the wrapper rather than the
 * raw sender; failures go to postValueFailure.
 */
package com.aliyun.im;

import com.aliyun.im.common.Error;
import com.aliyun.im.dispatch.CallbackDispatcher;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImStreamSenderWrapper;
import com.aliyun.im.interaction.stream.ImStreamSender;

class StreamSenderCallback implements ImSdkValueCallback {

    public final ImSdkValueCallback callback;

    public StreamSenderCallback(ImSdkValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        ImStreamSender streamSender = (ImStreamSender) result;
        // A new wrapper is built on each success call; a result that is not an ImStreamSender
        // fails at the cast above with ClassCastException.
        ImStreamSenderWrapper response = new ImStreamSenderWrapper(streamSender);
        CallbackDispatcher.postValue(callback, response);
    }

    @Override
    public final void onFailure(Error error) {
        CallbackDispatcher.postValueFailure(callback, error);
    }
}
