/*
 * Relays SDK attachment progress to a caller's callback by posting each report to EventDispatcher
 * as a ListenerEventTask, rather than calling the callback directly.
 */
package com.aliyun.im;

import com.aliyun.im.dispatch.EventDispatcher;
import com.aliyun.im.interaction.ImAttachmentProgress;
import com.aliyun.im.interaction.ImAttachmentProgressCallback;

/**
 * 附件进度回调
 */
class AttachmentProgressCallbackWrapper implements ImAttachmentProgressCallback {

    public final ImAttachmentProgressCallback callback;

    public AttachmentProgressCallbackWrapper(ImAttachmentProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onProgress(ImAttachmentProgress progress) {
        // With no callback the report is dropped and nothing is posted.
        if (callback != null) {
            EventDispatcher.post(new ListenerEventTask(7, callback, progress));
        }
    }
}
