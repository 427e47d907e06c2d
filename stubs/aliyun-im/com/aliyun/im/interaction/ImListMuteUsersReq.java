// Stands in for com.aliyun.im.interaction.ImListMuteUsersReq of the Aliyun AliVCInteraction IM SDK (not served): a group request.
package com.aliyun.im.interaction;

public final class ImListMuteUsersReq {
    public String groupId = "";
}
