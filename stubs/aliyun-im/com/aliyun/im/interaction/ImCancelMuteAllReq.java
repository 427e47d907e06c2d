// Stands in for com.aliyun.im.interaction.ImCancelMuteAllReq of the Aliyun AliVCInteraction IM SDK (not served): a group request.
package com.aliyun.im.interaction;

public final class ImCancelMuteAllReq {
    public String groupId = "";
}
