// Stands in for com.aliyun.im.interaction.ImSdkListener of the Aliyun AliVCInteraction IM SDK (not served): connection events.
package com.aliyun.im.interaction;

import com.aliyun.im.common.Error;

import java.util.ArrayList;

public interface ImSdkListener {
    void onConnecting();

    void onConnectSuccess();

    void onConnectFailed(Error error);

    void onDisconnect(int code);

    void onTokenExpired(ImTokenCallback callback);

    void onReconnectSuccess(ArrayList groups);

    void onLinkStateEvent(ImLinkStateEvent event);
}
