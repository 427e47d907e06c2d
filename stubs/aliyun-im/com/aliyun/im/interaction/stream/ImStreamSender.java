// Stands in for com.aliyun.im.interaction.stream.ImStreamSender of the Aliyun AliVCInteraction IM SDK (not served): a stream being sent; keeps the frames handed to it.
package com.aliyun.im.interaction.stream;

import java.io.ByteArrayOutputStream;

public class ImStreamSender {

    public interface OnStreamListener {
        void onStreamEnd(String streamId, int dataType, int code, String message);
    }

    private final String streamId;
    private final String receiverId;
    public final OnStreamListener listener;
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private boolean ended;

    public ImStreamSender(String streamId, String receiverId, OnStreamListener listener) {
        this.streamId = streamId;
        this.receiverId = receiverId;
        this.listener = listener;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    /** Keeps the bytes; 0 when taken, -1 once the stream has ended. */
    public synchronized int sendByteData(byte[] data, int length, boolean isEnd) {
        if (ended) {
            return -1;
        }
        sent.write(data, 0, Math.min(length, data.length));
        if (isEnd) {
            ended = true;
        }
        return 0;
    }
}
