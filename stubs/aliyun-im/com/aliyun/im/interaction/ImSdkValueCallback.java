// Stands in for com.aliyun.im.interaction.ImSdkValueCallback of the Aliyun AliVCInteraction IM SDK (not served): result of a call that returns a value.
package com.aliyun.im.interaction;

import com.aliyun.im.common.Error;

public interface ImSdkValueCallback<T> {
    void onSuccess(T value);

    void onFailure(Error error);
}
