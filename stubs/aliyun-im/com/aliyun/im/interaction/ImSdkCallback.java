// Stands in for com.aliyun.im.interaction.ImSdkCallback of the Aliyun AliVCInteraction IM SDK (not served): result of a call that returns nothing.
package com.aliyun.im.interaction;

import com.aliyun.im.common.Error;

public interface ImSdkCallback {
    void onSuccess();

    void onFailure(Error error);
}
