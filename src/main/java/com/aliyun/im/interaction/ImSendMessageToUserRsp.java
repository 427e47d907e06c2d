/*
 * Result of sending a message to a user, holding only the message id; the no-arg constructor uses
 * an empty string, so getMessageId starts out non-null.
 */
package com.aliyun.im.interaction;

public final class ImSendMessageToUserRsp {
    /** 唯一的消息 ID */
    public String messageId;

    public ImSendMessageToUserRsp(String messageId) {
        this.messageId = messageId;
    }
    public ImSendMessageToUserRsp() {
        this.messageId = "";
    }

    @Override
    public String toString() {
        return "ImSendMessageToUserRsp{" +
                "messageId=" + messageId +
        "}";
    }

    public String getMessageId() {
        return messageId;
    }
}
