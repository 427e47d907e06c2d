// Stands in for com.aliyun.im.interaction.ImLeaveGroupReq of the Aliyun AliVCInteraction IM SDK (not served): a group request.
package com.aliyun.im.interaction;

public final class ImLeaveGroupReq {
    public String groupId = "";
}
