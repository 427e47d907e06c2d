// Stands in for com.aliyun.im.interaction.ImAttachment of the Aliyun AliVCInteraction IM SDK (not served): an attachment handed to a send.
package com.aliyun.im.interaction;

public final class ImAttachment {
    public int type;
    public String name;
    public String filePath;

    public ImAttachment(int type, String name, String filePath) {
        this.type = type;
        this.name = name;
        this.filePath = filePath;
    }
}
