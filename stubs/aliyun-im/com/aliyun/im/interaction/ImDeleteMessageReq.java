// Stands in for com.aliyun.im.interaction.ImDeleteMessageReq of the Aliyun AliVCInteraction IM SDK (not served): a message to delete.
package com.aliyun.im.interaction;

public final class ImDeleteMessageReq {
    public String groupId = "";
    public String messageId = "";
}
