// Stand-in for com.tencent.qcloud.tim.uikit.base.IMEventListener (TUIKit): told of IM events (forced offline, new messages).
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onNewMessage(V2TIMMessage msg) {
    }
}
