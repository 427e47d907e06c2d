/*
 * Delivers one of several listener callbacks, chosen by kind, so the proxies can post events to
 * the dispatcher without a separate class per event. Kinds 0 to 3 expect an SDK listener proxy as
 * target, kind 4 a group listener proxy, and kinds 5 and 6 a message listener proxy; any other
 * kind treats target itself as an attachment progress callback. The payload is cast to the type
 * the chosen callback takes, so kind, target and payload must agree or run throws
 * ClassCastException.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImAttachmentProgress;
import com.aliyun.im.interaction.ImAttachmentProgressCallback;
import com.aliyun.im.interaction.ImGroupListener;
import com.aliyun.im.interaction.ImGroupMemberChangeInfo;
import com.aliyun.im.interaction.ImLinkStateEvent;
import com.aliyun.im.interaction.ImMessage;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImSdkListener;
import com.aliyun.im.interaction.ImTokenCallback;
import com.aliyun.im.interaction.stream.ImStreamMessage;

import java.util.ArrayList;

public final class ListenerEventTask implements Runnable {
    /**
     * Selects both the cast of target and the callback; for example MessageListenerProxy posts
     * kind 5 for a one-to-one message and kind 6 for a stream message.
     */
    public final int kind;
    /**
     * Single argument handed to the callback: an Error for kind 0, a list for kind 1, a token
     * callback for 2, a link-state event for 3, a member-change info for 4, a message for 5, a
     * stream message for 6 and a progress value otherwise.
     */
    public final Object payload;
    public final Object target;

    public ListenerEventTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Each proxy case rereads the delegate because it is a public mutable field that may
            // have been set to null after the task was posted; a null delegate makes the case a
            // no-op.
            case 0:
                AliVCIMEngine.SdkListenerProxy sdkListenerProxy = (AliVCIMEngine.SdkListenerProxy) target;
                ImSdkListener imSdkListener = sdkListenerProxy.delegate;
                if (imSdkListener != null) {
                    imSdkListener.onConnectFailed((com.aliyun.im.common.Error) payload);
                    return;
                }
                return;
            case 1:
                AliVCIMEngine.SdkListenerProxy sdkListenerProxy2 = (AliVCIMEngine.SdkListenerProxy) target;
                ImSdkListener imSdkListener2 = sdkListenerProxy2.delegate;
                if (imSdkListener2 != null) {
                    imSdkListener2.onReconnectSuccess((ArrayList) payload);
                    return;
                }
                return;
            case 2:
                AliVCIMEngine.SdkListenerProxy sdkListenerProxy3 = (AliVCIMEngine.SdkListenerProxy) target;
                ImSdkListener imSdkListener3 = sdkListenerProxy3.delegate;
                if (imSdkListener3 != null) {
                    imSdkListener3.onTokenExpired((ImTokenCallback) payload);
                    return;
                }
                return;
            case 3:
                AliVCIMEngine.SdkListenerProxy sdkListenerProxy4 = (AliVCIMEngine.SdkListenerProxy) target;
                ImSdkListener imSdkListener4 = sdkListenerProxy4.delegate;
                if (imSdkListener4 != null) {
                    imSdkListener4.onLinkStateEvent((ImLinkStateEvent) payload);
                    return;
                }
                return;
            case 4:
                GroupInterfaceImpl.GroupListenerProxy groupListenerProxy = (GroupInterfaceImpl.GroupListenerProxy) target;
                ImGroupListener imGroupListener = groupListenerProxy.listener;
                if (imGroupListener != null) {
                    imGroupListener.onMemberChange((ImGroupMemberChangeInfo) payload);
                    return;
                }
                return;
            case 5:
                MessageInterfaceImpl.MessageListenerProxy messageListenerProxy = (MessageInterfaceImpl.MessageListenerProxy) target;
                ImMessageListener imMessageListener = messageListenerProxy.delegate;
                if (imMessageListener != null) {
                    imMessageListener.onRecvC2cMessage((ImMessage) payload);
                    return;
                }
                return;
            case 6:
                MessageInterfaceImpl.MessageListenerProxy messageListenerProxy2 = (MessageInterfaceImpl.MessageListenerProxy) target;
                ImMessageListener imMessageListener2 = messageListenerProxy2.delegate;
                if (imMessageListener2 != null) {
                    imMessageListener2.onReceiveStreamMessage((ImStreamMessage) payload);
                    return;
                }
                return;
            // No proxy and no null check here: target is the callback itself, so it must be
            // non-null when the task is built or run throws NullPointerException.
            default:
                ((ImAttachmentProgressCallback) target).onProgress((ImAttachmentProgress) payload);
                return;
        }
    }
}
