// Stands in for com.aliyun.im.interaction.ImSendMessageToUserReq of the Aliyun AliVCInteraction IM SDK (not served): a one-to-one message to send.
package com.aliyun.im.interaction;

public final class ImSendMessageToUserReq {
    public String receiverId = "";
    public int type;
    public String data = "";
    public ImMessageLevel level = ImMessageLevel.NORMAL;
    public ImAttachmentReq attachmentReq;
}
