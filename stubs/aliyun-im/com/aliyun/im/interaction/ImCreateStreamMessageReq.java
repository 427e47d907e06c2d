// Stands in for com.aliyun.im.interaction.ImCreateStreamMessageReq of the Aliyun AliVCInteraction IM SDK (not served): a request to open a stream to a receiver.
package com.aliyun.im.interaction;

import com.aliyun.im.interaction.stream.ImStreamDataType;
import com.aliyun.im.interaction.stream.ImStreamReceiverType;
import com.aliyun.im.interaction.stream.ImStreamSender;

public final class ImCreateStreamMessageReq {
    private final String receiverId;
    private ImStreamReceiverType receiverType = ImStreamReceiverType.REGISTER_URL;
    private ImStreamDataType dataType = ImStreamDataType.FILE;
    private ImStreamSender.OnStreamListener listener;

    private ImCreateStreamMessageReq(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public ImStreamReceiverType getReceiverType() {
        return receiverType;
    }

    public ImStreamDataType getDataType() {
        return dataType;
    }

    public ImStreamSender.OnStreamListener getListener() {
        return listener;
    }

    public static final class Builder {
        private final ImCreateStreamMessageReq req;

        public Builder(String receiverId) {
            req = new ImCreateStreamMessageReq(receiverId);
        }

        public Builder receiverType(ImStreamReceiverType receiverType) {
            req.receiverType = receiverType;
            return this;
        }

        public Builder dataType(ImStreamDataType dataType) {
            req.dataType = dataType;
            return this;
        }

        public Builder listener(ImStreamSender.OnStreamListener listener) {
            req.listener = listener;
            return this;
        }

        public ImCreateStreamMessageReq build() {
            return req;
        }
    }
}
