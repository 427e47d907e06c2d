// Stands in for com.aliyun.im.interaction.ImCloseGroupReq of the Aliyun AliVCInteraction IM SDK (not served): a group request.
package com.aliyun.im.interaction;

public final class ImCloseGroupReq {
    public String groupId = "";
}
