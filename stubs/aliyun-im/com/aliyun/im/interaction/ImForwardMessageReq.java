// Stands in for com.aliyun.im.interaction.ImForwardMessageReq of the Aliyun AliVCInteraction IM SDK (not served): a custom message forwarded to a receiver.
package com.aliyun.im.interaction;

public final class ImForwardMessageReq {
    private final String receiverId;
    private final String data;

    private ImForwardMessageReq(String receiverId, String data) {
        this.receiverId = receiverId;
        this.data = data;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getData() {
        return data;
    }

    public static final class Builder {
        private final String receiverId;
        private final String data;

        public Builder(String receiverId, String data) {
            this.receiverId = receiverId;
            this.data = data;
        }

        public ImForwardMessageReq build() {
            return new ImForwardMessageReq(receiverId, data);
        }
    }
}
