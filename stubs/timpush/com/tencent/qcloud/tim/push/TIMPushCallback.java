// Stand-in for com.tencent.qcloud.tim.push.TIMPushCallback (Tencent TIMPush): result of a push registration call.
package com.tencent.qcloud.tim.push;

public abstract class TIMPushCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(int errCode, String errMsg, T data) {
    }
}
