/*
 * Static entry points that take a message listener together with either a stream message or a
 * stream rejection's id, receiver type, code and text.
 */
package com.aliyun.im.interaction;

import com.aliyun.im.interaction.stream.ImStreamMessage;

public abstract class MessageListenerHelper {
    public static void notifyStreamMessage(ImMessageListener listener, ImStreamMessage message) {
    }

    public static void notifyStreamReject(ImMessageListener listener, String messageId, int receiverType, int rejectCode,
                                           String rejectMsg) {
    }
}
