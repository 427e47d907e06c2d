// Stands in for com.aliyun.im.interaction.ImTokenCallback of the Aliyun AliVCInteraction IM SDK (not served): where a fresh login token is handed back.
package com.aliyun.im.interaction;

import com.aliyun.im.common.Error;

public interface ImTokenCallback {
    void onSuccess(ImToken token);

    void onFailure(Error error);
}
