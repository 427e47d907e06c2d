// Stands in for com.aliyun.im.interaction.ImListRecentMessageReq of the Aliyun AliVCInteraction IM SDK (not served): the latest messages of a group.
package com.aliyun.im.interaction;

public final class ImListRecentMessageReq {
    public String groupId = "";
    public int pageSize = 20;
}
