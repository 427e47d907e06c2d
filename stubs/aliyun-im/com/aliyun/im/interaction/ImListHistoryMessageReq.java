// Stands in for com.aliyun.im.interaction.ImListHistoryMessageReq of the Aliyun AliVCInteraction IM SDK (not served): a group's messages within a time span.
package com.aliyun.im.interaction;

public final class ImListHistoryMessageReq {
    public String groupId = "";
    public int type;
    public long beginTime;
    public long endTime = Long.MAX_VALUE;
}
