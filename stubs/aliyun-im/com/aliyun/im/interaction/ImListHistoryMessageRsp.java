// Stands in for com.aliyun.im.interaction.ImListHistoryMessageRsp of the Aliyun AliVCInteraction IM SDK (not served): messages within a time span.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImListHistoryMessageRsp {
    public ArrayList<ImMessage> messageList;
    public boolean hasMore;

    public ImListHistoryMessageRsp(ArrayList<ImMessage> messageList, boolean hasMore) {
        this.messageList = messageList;
        this.hasMore = hasMore;
    }
}
