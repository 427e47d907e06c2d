// Stands in for com.aliyun.im.interaction.ImStreamSenderWrapper of the Aliyun AliVCInteraction IM SDK (not served): the stream sender handed back to the caller.
package com.aliyun.im.interaction;

import com.aliyun.im.interaction.stream.ImStreamSender;

public final class ImStreamSenderWrapper extends ImStreamSender {
    public final ImStreamSender sender;

    public ImStreamSenderWrapper(ImStreamSender sender) {
        super(sender.getStreamId(), sender.getReceiverId(), sender.listener);
        this.sender = sender;
    }

    @Override
    public int sendByteData(byte[] data, int length, boolean isEnd) {
        return sender.sendByteData(data, length, isEnd);
    }
}
