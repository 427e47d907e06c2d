/*
 * Delivers four listener events that carry an id string plus one object. Kinds 0 and 1 send group
 * info and mute changes to a group listener proxy; kind 2 sends a group message, and any other
 * kind a message deletion, to a message listener proxy. The event is built on the thread that
 * produced it and run by the dispatcher, and the listener is read only at run time.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImGroupInfoStatus;
import com.aliyun.im.interaction.ImGroupListener;
import com.aliyun.im.interaction.ImGroupMuteStatus;
import com.aliyun.im.interaction.ImMessage;
import com.aliyun.im.interaction.ImMessageListener;

public final class MessageEventTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Object that depends on kind: info status, mute status, the message, or, for deletions, the
     * group id string.
     */
    public final Object envelope;
    /**
     * First string argument of the callback; for group messages it is the group id, for deletions
     * the message identifier.
     */
    public final String peerId;

    /**
     * Fixes kind 2, so this overload only builds group-message events.
     */
    public MessageEventTask(MessageInterfaceImpl.MessageListenerProxy messageListenerProxy, ImMessage message, String peerId) {
        this.kind = 2;
        this.target = messageListenerProxy;
        this.envelope = message;
        this.peerId = peerId;
    }

    public MessageEventTask(Object target, String peerId, Object envelope, int kind) {
        this.kind = kind;
        this.target = target;
        this.peerId = peerId;
        this.envelope = envelope;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                GroupInterfaceImpl.GroupListenerProxy groupListenerProxy = (GroupInterfaceImpl.GroupListenerProxy) target;
                ImGroupListener imGroupListener = groupListenerProxy.listener;
                if (imGroupListener != null) {
                    imGroupListener.onInfoChange(peerId, (ImGroupInfoStatus) envelope);
                    return;
                }
                return;
            case 1:
                GroupInterfaceImpl.GroupListenerProxy groupListenerProxy2 = (GroupInterfaceImpl.GroupListenerProxy) target;
                ImGroupListener imGroupListener2 = groupListenerProxy2.listener;
                if (imGroupListener2 != null) {
                    imGroupListener2.onMuteChange(peerId, (ImGroupMuteStatus) envelope);
                    return;
                }
                return;
            case 2:
                MessageInterfaceImpl.MessageListenerProxy messageListenerProxy = (MessageInterfaceImpl.MessageListenerProxy) target;
                ImMessageListener imMessageListener = messageListenerProxy.delegate;
                if (imMessageListener != null) {
                    imMessageListener.onRecvGroupMessage((ImMessage) envelope, peerId);
                    return;
                }
                return;
            default:
                // MessageListenerProxy.onDeleteGroupMessage stores identifier as peerId and
                // groupId as envelope, so the arguments reach the listener in their original
                // order.
                MessageInterfaceImpl.MessageListenerProxy messageListenerProxy2 = (MessageInterfaceImpl.MessageListenerProxy) target;
                ImMessageListener imMessageListener2 = messageListenerProxy2.delegate;
                if (imMessageListener2 != null) {
                    imMessageListener2.onDeleteGroupMessage(peerId, (String) envelope);
                    return;
                }
                return;
        }
    }
}
