// Stand-in for com.tencent.qcloud.tim.push.TIMPushMessage (Tencent TIMPush): a received push and its extension data.
package com.tencent.qcloud.tim.push;

public class TIMPushMessage {
    private final String ext;

    public TIMPushMessage(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }
}
