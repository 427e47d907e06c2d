// Stands in for com.aliyun.im.interaction.ImListGroupUserReq of the Aliyun AliVCInteraction IM SDK (not served): a page of a group's members.
package com.aliyun.im.interaction;

public final class ImListGroupUserReq {
    public String groupId = "";
    public int pageNum = 1;
    public int pageSize = 20;
}
