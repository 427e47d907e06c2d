// Stands in for com.aliyun.im.interaction.ImMessageListener of the Aliyun AliVCInteraction IM SDK (not served): incoming messages.
package com.aliyun.im.interaction;

import com.aliyun.im.interaction.stream.ImStreamMessage;

public interface ImMessageListener {
    void onRecvC2cMessage(ImMessage message);

    void onRecvGroupMessage(ImMessage message, String groupId);

    void onDeleteGroupMessage(String messageId, String groupId);

    void onReceiveStreamMessage(ImStreamMessage message);

    void onStreamMessageEnd(String messageId, int dataType, int code, String message);
}
