// Stands in for com.aliyun.im.interaction.ImListMessageRsp of the Aliyun AliVCInteraction IM SDK (not served): a page of messages.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImListMessageRsp {
    public ArrayList<ImMessage> messageList;
    public boolean hasMore;

    public ImListMessageRsp(ArrayList<ImMessage> messageList, boolean hasMore) {
        this.messageList = messageList;
        this.hasMore = hasMore;
    }
}
