// Stands in for com.aliyun.im.interaction.ImListRecentGroupUserReq of the Aliyun AliVCInteraction IM SDK (not served): a group request.
package com.aliyun.im.interaction;

public final class ImListRecentGroupUserReq {
    public String groupId = "";
}
