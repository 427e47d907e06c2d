/*
 * Plays two roles depending on how it is built. As a ValueMapper it turns a user listener into the
 * proxy matching kind, bound to target. As a stream listener it reposts stream-end notifications
 * to the event dispatcher for the wrapped user listener; MessageInterfaceImpl builds it with kind
 * 3 around a request's OnStreamListener for this role.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImGroupListener;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImSdkListener;
import com.aliyun.im.interaction.stream.ImStreamSender;
import com.aliyun.im.dispatch.EventDispatcher;

public final class ListenerWrapper implements ValueMapper, ImStreamSender.OnStreamListener {
    public final int kind;
    public final Object target;

    public ListenerWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Wraps a listener in the proxy matching {@link #kind}: 0 SDK, 1 group, otherwise message. */
    @Override // com.aliyun.im.ValueMapper
    public Object apply(Object listener) {
        if (this.kind == 0) {
            return ((AliVCIMEngine) this.target).createListenerProxy((ImSdkListener) listener);
        }
        if (this.kind != 1) {
            ImMessageListener imMessageListener = (ImMessageListener) listener;
            // The proxy is an inner class, so target must be the MessageInterfaceImpl instance
            // that will own it; the same applies to GroupInterfaceImpl below.
            MessageInterfaceImpl.MessageListenerProxy messageListenerProxy = ((MessageInterfaceImpl) this.target).new MessageListenerProxy();
            messageListenerProxy.delegate = imMessageListener;
            return messageListenerProxy;
        }
        ImGroupListener imGroupListener = (ImGroupListener) listener;
        GroupInterfaceImpl.GroupListenerProxy groupListenerProxy = ((GroupInterfaceImpl) this.target).new GroupListenerProxy();
        groupListenerProxy.listener = imGroupListener;
        return groupListenerProxy;
    }

    @Override // com.aliyun.im.interaction.stream.ImStreamSender$OnStreamListener
    public void onStreamEnd(String messageId, int dataType, int code, String reason) {
        ImStreamSender.OnStreamListener onStreamListener = (ImStreamSender.OnStreamListener) this.target;
        // A request without a listener makes stream end a no-op. StreamEndTask with kind 1 calls
        // target directly without its own null check, so this is the only guard.
        if (onStreamListener != null) {
            EventDispatcher.post(new StreamEndTask(messageId, reason, dataType, code, 1, onStreamListener));
        }
    }
}
