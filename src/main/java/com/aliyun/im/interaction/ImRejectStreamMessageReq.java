/*
 * Request describing the rejection of a stream message. The message id and receiver type are fixed
 * when the Builder is created, while the reject code and message stay at 0 and an empty string
 * until set through the Builder. The constructor is private and the class has getters but no
 * setters, so the Builder is the only way to create or change one.
 */
package com.aliyun.im.interaction;

import com.aliyun.im.interaction.stream.ImStreamReceiverType;

public final class ImRejectStreamMessageReq {

    private String mMessageId;
    private ImStreamReceiverType mReceiverType;
    private byte mRejectCode = 0;
    private String mRejectMsg = "";

    private ImRejectStreamMessageReq(String messageId, ImStreamReceiverType receiverType) {
        this.mMessageId = messageId;
        this.mReceiverType = receiverType;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public ImStreamReceiverType getReceiverType() {
        return mReceiverType;
    }

    public byte getRejectCode() {
        return mRejectCode;
    }

    public String getRejectMsg() {
        return mRejectMsg;
    }

    @Override
    public String toString() {
        return "ImRejectStreamMessageReq{" +
                "messageId=" + mMessageId +
                ",receiverType=" + mReceiverType +
                ",rejectCode=" + mRejectCode +
                ",rejectMsg=" + mRejectMsg +
        "}";
    }

    public static final class Builder {
        private ImRejectStreamMessageReq mMessageReq;

        /**
         * 构造拒绝消息请求构造器
         * @param messageId    流消息id
         * @param receiverType 流消息接收方类型
         */
        public Builder(String messageId, ImStreamReceiverType receiverType) {
            mMessageReq = new ImRejectStreamMessageReq(messageId, receiverType);
        }

        /**
         * 设置交互码
         */
        public Builder rejectCode(byte rejectCode) {
            mMessageReq.mRejectCode = rejectCode;
            return this;
        }

        /**
         * 设置交互消息
         */
        public Builder rejectMsg(String rejectMsg) {
            mMessageReq.mRejectMsg = rejectMsg;
            return this;
        }

        /**
         * Returns the same instance the Builder holds, not a copy, so calling rejectCode or
         * rejectMsg after build changes the request already returned.
         */
        public ImRejectStreamMessageReq build() {
            return mMessageReq;
        }
    }
}
