// Stands in for com.aliyun.im.interaction.stream.ImStreamMessage of the Aliyun AliVCInteraction IM SDK (not served): a stream frame received.
package com.aliyun.im.interaction.stream;

import com.aliyun.im.interaction.ImUser;

public final class ImStreamMessage {
    private final String messageId;
    private final ImUser sender;
    private final ImStreamData data;

    public ImStreamMessage(String messageId, ImUser sender, ImStreamData data, boolean end) {
        this.messageId = messageId;
        this.sender = sender;
        this.data = data;
    }

    public String getMessageId() {
        return messageId;
    }

    public ImUser getSender() {
        return sender;
    }

    public ImStreamData getData() {
        return data;
    }
}
