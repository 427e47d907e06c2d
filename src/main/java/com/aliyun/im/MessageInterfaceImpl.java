/*
 * Implements the message API by delegating each request to the message manager obtained from
 * imInterface, wrapping the caller's callback in an adapter for that operation. Listener
 * registration goes through a cache that maps each user listener to one proxy, so the same proxy
 * that was added to the manager is later removed. The proxy never calls the user listener
 * directly: it posts a task to EventDispatcher, and that task rereads the proxy's delegate when it
 * runs.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImAttachmentProgressCallback;
import com.aliyun.im.interaction.ImCreateStreamMessageReq;
import com.aliyun.im.interaction.ImDeleteMessageReq;
import com.aliyun.im.interaction.ImForwardMessageReq;
import com.aliyun.im.interaction.ImInterface;
import com.aliyun.im.interaction.ImListHistoryMessageReq;
import com.aliyun.im.interaction.ImListMessageReq;
import com.aliyun.im.interaction.ImListRecentMessageReq;
import com.aliyun.im.interaction.ImMessage;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImRejectStreamMessageReq;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImSendMessageToGroupReq;
import com.aliyun.im.interaction.ImSendMessageToUserReq;
import com.aliyun.im.interaction.stream.ImStreamMessage;
import com.aliyun.im.interaction.stream.ImStreamSender;
import com.aliyun.im.dispatch.EventDispatcher;

import java.util.concurrent.ConcurrentHashMap;

class MessageInterfaceImpl implements AliVCIMMessageInterface {
    public ImInterface imInterface;
    /**
     * Holds the listener-to-proxy map and the factory that creates proxies; add and remove both go
     * through it so removal finds the exact proxy that was registered.
     */
    public ListenerCache listenerRegistry;

    /** Forwards message events to the wrapped listener through the event dispatcher. */
    public class MessageListenerProxy implements ImMessageListener {
        /**
         * Each handler skips posting while this is null, and the posted task checks it again at
         * run time because it can change in between.
         */
        public ImMessageListener delegate;

        @Override
        public final void onRecvC2cMessage(ImMessage message) {
            if (delegate != null) {
                // ListenerEventTask kind 5 calls onRecvC2cMessage; posting instead of calling
                // moves the user callback onto the dispatcher.
                EventDispatcher.post(new ListenerEventTask(5, this, message));
            }
        }

        @Override
        public final void onRecvGroupMessage(ImMessage message, String groupId) {
            if (delegate != null) {
                EventDispatcher.post(new MessageEventTask(this, message, groupId));
            }
        }

        @Override
        public final void onDeleteGroupMessage(String identifier, String groupId) {
            if (delegate != null) {
                // Kind 3 falls to the default branch of MessageEventTask, which calls
                // onDeleteGroupMessage.
                EventDispatcher.post(new MessageEventTask(this, identifier, groupId, 3));
            }
        }

        @Override
        public final void onReceiveStreamMessage(ImStreamMessage streamMessage) {
            if (delegate != null) {
                EventDispatcher.post(new ListenerEventTask(6, this, streamMessage));
            }
        }

        @Override
        public final void onStreamMessageEnd(String streamId, int dataType, int aliCode, String message) {
            if (delegate != null) {
                // StreamEndTask takes the text before the numbers, so message is passed second;
                // kind 0 routes back to this proxy's delegate.
                EventDispatcher.post(new StreamEndTask(streamId, message, dataType, aliCode, 0, this));
            }
        }
    }

    @Override
    public final void addMessageListener(ImMessageListener listener) {
        if (listener == null) {
            return;
        }
        ConcurrentHashMap<ImMessageListener, MessageListenerProxy> listenerMap = this.listenerRegistry.map;
        // Reusing a cached proxy means a listener added twice is represented by one proxy; the
        // manager is still called on every add, including repeats.
        MessageListenerProxy proxy = listenerMap.get(listener);
        if (proxy == null) {
            // The cast requires the factory to return a MessageListenerProxy for a message
            // listener.
            proxy = (MessageListenerProxy) listenerRegistry.wrapperFactory.apply(listener);
            listenerMap.put(listener, proxy);
        }
        this.imInterface.getMessageManager().addMessageListener(proxy);
    }

    @Override
    public final void removeMessageListener(ImMessageListener listener) {
        if (listener == null) {
            return;
        }
        ConcurrentHashMap<ImMessageListener, MessageListenerProxy> listenerRegistry = this.listenerRegistry.map;
        // Removing from the map first means a listener that was never added, or was already
        // removed, yields null and the manager is not called.
        MessageListenerProxy listenerProxy = listenerRegistry.remove(listener);
        if (listenerProxy == null) {
            return;
        }
        this.imInterface.getMessageManager().removeMessageListener(listenerProxy);
    }

    @Override
    public final void createStreamMessage(ImCreateStreamMessageReq request, ImSdkValueCallback callback) {
        // May be null; ListenerWrapper then skips stream-end notifications.
        ImStreamSender.OnStreamListener listener = request.getListener();
        imInterface.getMessageManager().createStreamMessage(
                        request.getReceiverId(),
                        new ListenerWrapper(listener, 3),
                        request.getReceiverType().getValue(),
                        request.getDataType().getValue(),
                        new StreamSenderCallback(callback));
    }

    @Override
    public final void deleteMessage(ImDeleteMessageReq request, ImSdkCallback callback) {
        imInterface.getMessageManager().deleteMessage(request, new MessageAckCallback(callback));
    }

    @Override
    public final void downloadAttachment(String attachmentUrl, String targetDir, ImSdkCallback downloadCallback, ImAttachmentProgressCallback callback) {
        imInterface.getMessageManager().downloadAttachment(attachmentUrl, targetDir,
                new MessageOpCallback(downloadCallback), new AttachmentProgressCallbackWrapper(callback));
    }

    @Override
    public final void forwardCustomMessage(ImForwardMessageReq request, ImSdkValueCallback callback) {
        imInterface.getMessageManager().forwardCustomMessage(
                        request.getReceiverId(),
                        request.getData(),
                        new ForwardMessageCallback(callback));
    }

    @Override
    public final void listHistoryMessage(ImListHistoryMessageReq request, ImSdkValueCallback callback) {
        imInterface.getMessageManager().listHistoryMessage(request, new ListHistoryMessageCallback(callback));
    }

    @Override
    public final void listMessage(ImListMessageReq request, ImSdkValueCallback callback) {
        imInterface.getMessageManager().listMessage(request, new ListMessageCallback(callback));
    }

    @Override
    public final void listRecentMessage(ImListRecentMessageReq request, ImSdkValueCallback callback) {
        imInterface.getMessageManager().listRecentMessage(request, new ListRecentMessageCallback(callback));
    }

    @Override
    public final void rejectStreamMessage(ImRejectStreamMessageReq request, ImSdkCallback callback) {
        imInterface.getMessageManager().rejectStreamMessage(
                        request.getMessageId(),
                        request.getReceiverType().getValue(),
                        request.getRejectCode(),
                        request.getRejectMsg(),
                        new MessageVoidCallback(callback));
    }

    @Override
    public final void sendC2cMessage(ImSendMessageToUserReq request, ImSdkValueCallback callback) {
        imInterface.getMessageManager().sendC2cMessage(request, new SendToUserCallback(callback));
    }

    @Override
    public final void sendGroupMessage(ImSendMessageToGroupReq request, ImSdkValueCallback callback) {
        imInterface.getMessageManager().sendGroupMessage(request, new SendToGroupCallback(callback));
    }
}
