/*
 * Delivers a stream-end notification (id, data type, code and text) on the dispatcher.
 * MessageListenerProxy posts kind 0 with itself as target; ListenerWrapper posts kind 1 with the
 * user's OnStreamListener as target.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.stream.ImStreamSender;

public final class StreamEndTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String messageId;
    public final int dataType;
    public final int aliCode;
    public final String message;

    public StreamEndTask(String messageId, String message, int dataType, int aliCode, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.messageId = messageId;
        this.dataType = dataType;
        this.aliCode = aliCode;
        this.message = message;
    }

    /** Kind 0 notifies a message listener proxy, any other kind a stream sender listener. */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MessageInterfaceImpl.MessageListenerProxy messageListenerProxy = (MessageInterfaceImpl.MessageListenerProxy) target;
                ImMessageListener imMessageListener = messageListenerProxy.delegate;
                if (imMessageListener != null) {
                    imMessageListener.onStreamMessageEnd(messageId, dataType, aliCode, message);
                    return;
                }
                return;
            // Target is the user listener itself, with no proxy, so it is called without a null
            // check; ListenerWrapper only posts when it is non-null.
            default:
                ((ImStreamSender.OnStreamListener) target).onStreamEnd(messageId, dataType, aliCode, message);
                return;
        }
    }
}
