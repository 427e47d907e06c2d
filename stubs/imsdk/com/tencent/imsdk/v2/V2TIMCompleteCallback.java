// Stand-in for com.tencent.imsdk.v2.V2TIMCompleteCallback (Tencent IM SDK): one call with code, description and value.
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T t);
}
