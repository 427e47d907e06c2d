// Stands in for com.aliyun.im.interaction.ImListRecentMessageRsp of the Aliyun AliVCInteraction IM SDK (not served): the latest messages.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImListRecentMessageRsp {
    public ArrayList<ImMessage> messageList;
    public boolean hasMore;

    public ImListRecentMessageRsp(ArrayList<ImMessage> messageList, boolean hasMore) {
        this.messageList = messageList;
        this.hasMore = hasMore;
    }
}
