// Stand-in for com.tencent.imsdk.v2.V2TIMCallback (Tencent IM SDK): result of an operation without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
