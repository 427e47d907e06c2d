/*
 * Passed by GroupInterfaceImpl.muteAll to the group manager, it forwards success, and failure with
 * its error, to CallbackDispatcher along with the caller's callback instead of calling it here.
 */
package com.aliyun.im;

import com.aliyun.im.common.Error;
import com.aliyun.im.dispatch.CallbackDispatcher;
import com.aliyun.im.interaction.ImSdkCallback;

class MuteAllCallback implements ImSdkCallback {

    public final ImSdkCallback callback;

    public MuteAllCallback(ImSdkCallback callback) {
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
