/*
 * Result of a group send, holding the message id and an access key.
 */
package com.aliyun.im.interaction;

public final class ImSendMessageToGroupRsp {
    /** 唯一的消息 ID */
    public String messageId;
    /** 访问密钥 */
    private String mAccessKey;

    public ImSendMessageToGroupRsp(String messageId, String accessKey) {
        this.messageId = messageId;
        this.mAccessKey = accessKey;
    }
    /**
     * mAccessKey is left null here, so getAccessKey returns null for a response built this way.
     */
    public ImSendMessageToGroupRsp() {
        this.messageId = "";
    }

    @Override
    public String toString() {
        // The access key is not included in the text.
        return "ImSendMessageToGroupRsp{" +
                "messageId=" + messageId +
        "}";
    }

    public String getAccessKey() {
        return mAccessKey;
    }

    public String getMessageId() {
        return messageId;
    }
}
