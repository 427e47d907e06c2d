// Stands in for com.aliyun.im.interaction.ImAttachmentProgress of the Aliyun AliVCInteraction IM SDK (not served): how far an attachment transfer is.
package com.aliyun.im.interaction;

public final class ImAttachmentProgress {
    public long current;
    public long total;

    public ImAttachmentProgress(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
