// Stands in for com.aliyun.im.AliVCIMInterface of the Aliyun AliVCInteraction IM SDK (not served): the engine's public face.
package com.aliyun.im;

import android.content.Context;

import com.aliyun.im.interaction.ImLoginReq;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkConfig;
import com.aliyun.im.interaction.ImSdkListener;

public interface AliVCIMInterface {
    int init(Context context, ImSdkConfig config);

    int unInit();

    void addSdkListener(ImSdkListener listener);

    void removeSdkListener(ImSdkListener listener);

    AliVCIMGroupInterface getGroupManager();

    AliVCIMMessageInterface getMessageManager();

    String getCurrentUserId();

    boolean isLogin();

    boolean isLogout();

    void login(ImLoginReq req, ImSdkCallback callback);

    void logout(ImSdkCallback callback);
}
