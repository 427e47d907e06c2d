// Stands in for com.aliyun.im.interaction.ImAttachmentProgressCallback of the Aliyun AliVCInteraction IM SDK (not served): attachment transfer progress.
package com.aliyun.im.interaction;

public interface ImAttachmentProgressCallback {
    void onProgress(ImAttachmentProgress progress);
}
