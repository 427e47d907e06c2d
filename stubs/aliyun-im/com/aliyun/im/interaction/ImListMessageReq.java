// Stands in for com.aliyun.im.interaction.ImListMessageReq of the Aliyun AliVCInteraction IM SDK (not served): a page of a group's messages.
package com.aliyun.im.interaction;

public final class ImListMessageReq {
    public String groupId = "";
    public int type;
    public int pageNum = 1;
    public int pageSize = 20;
}
