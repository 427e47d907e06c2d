// Stands in for com.aliyun.im.interaction.ImMessage of the Aliyun AliVCInteraction IM SDK (not served): a stored message.
package com.aliyun.im.interaction;

public final class ImMessage {
    public String messageId;
    public String groupId;
    public ImUser sender;
    public String receiverId;
    public int type;
    public String data;
    public long timestamp;

    public ImMessage(String messageId, String groupId, ImUser sender, String receiverId, int type, String data, long timestamp) {
        this.messageId = messageId;
        this.groupId = groupId;
        this.sender = sender;
        this.receiverId = receiverId;
        this.type = type;
        this.data = data;
        this.timestamp = timestamp;
    }
}
