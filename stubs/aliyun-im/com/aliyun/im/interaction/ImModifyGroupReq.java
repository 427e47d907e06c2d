// Stands in for com.aliyun.im.interaction.ImModifyGroupReq of the Aliyun AliVCInteraction IM SDK (not served): a group's new details.
package com.aliyun.im.interaction;

public final class ImModifyGroupReq {
    public String groupId = "";
    public String groupMeta = "";
}
