// Stands in for com.aliyun.im.interaction.ImToken of the Aliyun AliVCInteraction IM SDK (not served): a fresh login token handed back to the engine.
package com.aliyun.im.interaction;

public interface ImToken {
    ImAuth getAccessToken();
}
