// Stands in for com.aliyun.im.interaction.ImCreateGroupReq of the Aliyun AliVCInteraction IM SDK (not served): a group to create.
package com.aliyun.im.interaction;

public final class ImCreateGroupReq {
    public String groupId = "";
    public String groupName = "";
    public String groupMeta = "";
}
