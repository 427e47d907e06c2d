// Stands in for com.aliyun.im.interaction.ImJoinGroupReq of the Aliyun AliVCInteraction IM SDK (not served): a group request.
package com.aliyun.im.interaction;

public final class ImJoinGroupReq {
    public String groupId = "";
}
