/*
 * Declares the messaging API and binds it to native code through CppProxy. Most CppProxy methods
 * pass the stored native handle and their arguments unchanged to a matching native method, and
 * results come back through listeners or callbacks rather than return values. For sends, a valid
 * attachment request is first turned into an ImAttachment, and a progress callback is wrapped in a
 * ProgressCallbackRelay. Progress then runs from the relay to relayC2cProgress or
 * relayGroupProgress, then to a ProgressTask posted through EventDispatcher, then to
 * deliverC2cProgress or deliverGroupProgress, and finally to the caller's onProgress. An atomic
 * flag lets the native object be released only once, whether destroy or finalize gets there first.
 */
package com.aliyun.im.interaction;

import androidx.annotation.Keep;

import com.aliyun.im.dispatch.EventDispatcher;
import com.aliyun.im.interaction.stream.ImStreamSender;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class ImMessageInterface {

    public abstract void addMessageListener(ImMessageListener listener);

    public abstract void removeMessageListener(ImMessageListener listener);

    public abstract void sendC2cMessage(ImSendMessageToUserReq req, ImSdkValueCallback<ImSendMessageToUserRsp> callback);

    public abstract void sendGroupMessage(ImSendMessageToGroupReq req, ImSdkValueCallback<ImSendMessageToGroupRsp> callback);

    public abstract void deleteMessage(ImDeleteMessageReq req, ImSdkCallback callback);

    public abstract void listRecentMessage(ImListRecentMessageReq req, ImSdkValueCallback<ImListRecentMessageRsp> callback);

    public abstract void listMessage(ImListMessageReq req, ImSdkValueCallback<ImListMessageRsp> callback);

    public abstract void listHistoryMessage(ImListHistoryMessageReq req, ImSdkValueCallback<ImListHistoryMessageRsp> callback);

    public abstract void forwardCustomMessage(String data, String conversationId, ImSdkValueCallback<ImForwardMessageRsp> callback);

    /**
     * progressCallback is passed to native code as is, while the send methods wrap theirs in a
     * ProgressCallbackRelay first.
     */
    public abstract void downloadAttachment(String downloadUrl, String algorithm, ImSdkCallback callback, ImAttachmentProgressCallback progressCallback);

    /**
     * The ImStreamSender is delivered through callback, not returned.
     */
    public abstract void createStreamMessage(String messageId, ImStreamSender.OnStreamListener listener, int receiverType, int streamType, ImSdkValueCallback<ImStreamSender> callback);

    public abstract void rejectStreamMessage(String messageId, int receiverType, int rejectCode, String rejectMsg, ImSdkCallback callback);

    /**
     * Releases the native side; in CppProxy, calls after the first do nothing.
     */
    public abstract void destroy();

    /** Java side of the native implementation; instances are created from native code. */
    @Keep
    public static final class CppProxy extends ImMessageInterface {
        /**
         * Native handle passed as the first argument to every native method, including
         * nativeDestroy; it is never zero once the constructor has returned.
         */
        private final long nativeRef;
        /**
         * Flipped on the first release so that nativeDestroy runs at most once, even if destroy
         * and finalize both run or race across threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is rejected up front because every later native call, and nativeDestroy,
         * would receive it.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        @Override
        public void addMessageListener(ImMessageListener listener) {
            addMessageListenerNative(this.nativeRef, listener);
        }

        private native void addMessageListenerNative(long nativeRef, ImMessageListener listener);

        @Override
        public void removeMessageListener(ImMessageListener listener) {
            removeMessageListenerNative(this.nativeRef, listener);
        }

        private native void removeMessageListenerNative(long nativeRef, ImMessageListener listener);

        @Override
        public void deleteMessage(ImDeleteMessageReq req, ImSdkCallback callback) {
            deleteMessageNative(this.nativeRef, req, callback);
        }

        private native void deleteMessageNative(long nativeRef, ImDeleteMessageReq req, ImSdkCallback callback);

        @Override
        public void listRecentMessage(ImListRecentMessageReq req, ImSdkValueCallback<ImListRecentMessageRsp> callback) {
            listRecentMessageNative(this.nativeRef, req, callback);
        }

        private native void listRecentMessageNative(long nativeRef, ImListRecentMessageReq req, ImSdkValueCallback<ImListRecentMessageRsp> callback);

        @Override
        public void listMessage(ImListMessageReq req, ImSdkValueCallback<ImListMessageRsp> callback) {
            listMessageNative(this.nativeRef, req, callback);
        }

        private native void listMessageNative(long nativeRef, ImListMessageReq req, ImSdkValueCallback<ImListMessageRsp> callback);

        @Override
        public void listHistoryMessage(ImListHistoryMessageReq req, ImSdkValueCallback<ImListHistoryMessageRsp> callback) {
            listHistoryMessageNative(this.nativeRef, req, callback);
        }

        private native void listHistoryMessageNative(long nativeRef, ImListHistoryMessageReq req, ImSdkValueCallback<ImListHistoryMessageRsp> callback);

        @Override
        public void forwardCustomMessage(String messageId, String data, ImSdkValueCallback<ImForwardMessageRsp> callback) {
            forwardCustomMessageNative(this.nativeRef, messageId, data, callback);
        }

        private native void forwardCustomMessageNative(long nativeRef, String messageId, String data, ImSdkValueCallback<ImForwardMessageRsp> callback);

        private native void downloadAttachmentNative(long nativeRef, String downloadUrl, String algorithm, ImSdkCallback callback, ImAttachmentProgressCallback progressCallback);

        private native void sendC2cMessageNative(long nativeRef, ImSendMessageToUserReq req, ImSdkValueCallback<ImSendMessageToUserRsp> callback, ImAttachment attachment, ImAttachmentProgressCallback callbackRelay);

        private native void sendGroupMessageNative(long nativeRef, ImSendMessageToGroupReq req, ImSdkValueCallback<ImSendMessageToGroupRsp> callback, ImAttachment attachment, ImAttachmentProgressCallback callbackRelay);

        @Override
        public void createStreamMessage(String messageId, ImStreamSender.OnStreamListener listener, int receiverType, int streamType, ImSdkValueCallback<ImStreamSender> callback) {
            createStreamMessageNative(this.nativeRef, messageId, listener, receiverType, streamType, callback);
        }

        private native void createStreamMessageNative(long nativeRef, String messageId, ImStreamSender.OnStreamListener listener, int receiverType, int streamType, ImSdkValueCallback<ImStreamSender> callback);

        @Override
        public void rejectStreamMessage(String messageId, int receiverType, int rejectCode, String rejectMsg, ImSdkCallback callback) {
            rejectStreamMessageNative(this.nativeRef, messageId, receiverType, rejectCode, rejectMsg, callback);
        }

        private native void rejectStreamMessageNative(long nativeRef, String messageId, int receiverType, int rejectCode, String rejectMsg, ImSdkCallback callback);

        @Override
        public void destroy() {
            djinniPrivateDestroy();
        }

        /**
         * getAndSet(true) returns the previous value atomically, so exactly one caller sees false
         * and frees the native object. For example, if destroy() runs and then finalize(), the
         * first sees false and calls nativeDestroy, and the second sees true and skips it.
         */
        public void djinniPrivateDestroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);

        @Override
        public void sendC2cMessage(ImSendMessageToUserReq req, ImSdkValueCallback<ImSendMessageToUserRsp> callback) {
            // Both stay null unless the request carries a valid attachment; native code receives
            // null for whichever one is absent.
            ImAttachment attachment = null;
            ProgressCallbackRelay callbackRelay = null;
            ImAttachmentReq attachmentReq = req.attachmentReq;
            // An attachmentReq that fails isValid is dropped here, and the message goes to native
            // code without an attachment or relay.
            if (attachmentReq != null && attachmentReq.isValid()) {
                // Native code gets a separate ImAttachment built from the request's type, name and
                // file path.
                attachment = new ImAttachment(req.attachmentReq.getType(), req.attachmentReq.getName(), req.attachmentReq.getFilePath());
                if (req.attachmentReq.callback != null) {
                    // Branch 0 makes the relay route progress through relayC2cProgress, so the
                    // caller's callback is reached only by way of that relay.
                    callbackRelay = new ProgressCallbackRelay(req.attachmentReq.callback, 0);
                }
            }
            sendC2cMessageNative(this.nativeRef, req, callback, attachment, callbackRelay);
        }

        @Override
        public void sendGroupMessage(ImSendMessageToGroupReq req, ImSdkValueCallback<ImSendMessageToGroupRsp> callback) {
            ImAttachment attachment = null;
            ProgressCallbackRelay callbackRelay = null;
            ImAttachmentReq attachmentReq = req.attachmentReq;
            if (attachmentReq != null && attachmentReq.isValid()) {
                attachment = new ImAttachment(req.attachmentReq.getType(), req.attachmentReq.getName(), req.attachmentReq.getFilePath());
                if (req.attachmentReq.callback != null) {
                    // Branch 1 falls into the relay's default case, routing progress through
                    // relayGroupProgress.
                    callbackRelay = new ProgressCallbackRelay(req.attachmentReq.callback, 1);
                }
            }
            sendGroupMessageNative(this.nativeRef, req, callback, attachment, callbackRelay);
        }

        @Override
        public void downloadAttachment(String downloadUrl, String algorithm, ImSdkCallback callback, ImAttachmentProgressCallback progressCallback) {
            downloadAttachmentNative(this.nativeRef, downloadUrl, algorithm, callback, progressCallback);
        }

        /**
         * Fallback release when the proxy is garbage-collected without destroy having been called;
         * the atomic flag keeps it from freeing the handle a second time.
         */
        @Override
        public void finalize() throws Throwable {
            djinniPrivateDestroy();
            super.finalize();
        }

        /**
         * Last hop for user-message progress: a ProgressTask with branch 1 reaches here and calls
         * the callback directly.
         */
        public static void deliverC2cProgress(ImAttachmentProgressCallback cb, ImAttachmentProgress progress) {
            dispatchProgress(cb, progress);
        }

        /**
         * Called by a ProgressCallbackRelay for any branch other than 0; it posts the report
         * instead of calling the callback, so delivery happens when EventDispatcher runs the task.
         */
        public static void relayGroupProgress(ImAttachmentProgressCallback cb, ImAttachmentProgress progress) {
            postGroupProgress(cb, progress);
        }

        /**
         * Called by the relay's branch 0; it queues a ProgressTask with branch 1, which later
         * comes back to deliverC2cProgress.
         */
        public static void relayC2cProgress(ImAttachmentProgressCallback cb, ImAttachmentProgress progress) {
            postC2cProgress(cb, progress);
        }

        /**
         * Last hop for group progress, reached from a ProgressTask with branch 0.
         */
        public static void deliverGroupProgress(ImAttachmentProgressCallback cb, ImAttachmentProgress progress) {
            dispatchProgressDirect(cb, progress);
        }
    }

    /**
     * This and dispatchProgressDirect have identical bodies: each calls onProgress on whatever
     * thread runs it.
     */
    private static void dispatchProgress(ImAttachmentProgressCallback cb, ImAttachmentProgress progress) {
        cb.onProgress(progress);
    }

    private static void dispatchProgressDirect(ImAttachmentProgressCallback cb, ImAttachmentProgress progress) {
        cb.onProgress(progress);
    }

    /**
     * Branch 0 in ProgressTask means group, which is the reverse of ProgressCallbackRelay, where 0
     * means C2C.
     */
    private static void postGroupProgress(ImAttachmentProgressCallback cb, ImAttachmentProgress progress) {
        EventDispatcher.post(new ProgressTask(cb, progress, 0));
    }

    /**
     * Branch 1 sends the task's run to deliverC2cProgress.
     */
    private static void postC2cProgress(ImAttachmentProgressCallback cb, ImAttachmentProgress progress) {
        EventDispatcher.post(new ProgressTask(cb, progress, 1));
    }
}
