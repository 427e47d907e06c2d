// Stands in for com.aliyun.im.interaction.ImAttachmentReq of the Aliyun AliVCInteraction IM SDK (not served): a file to send with a message.
package com.aliyun.im.interaction;

import android.text.TextUtils;

public final class ImAttachmentReq {
    public int type;
    public String name;
    public String filePath;
    public ImAttachmentProgressCallback callback;

    public boolean isValid() {
        return !TextUtils.isEmpty(filePath);
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }
}
