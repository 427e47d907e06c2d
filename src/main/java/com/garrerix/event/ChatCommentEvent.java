package com.garrerix.event;

import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;

/**
 * Bundles a custom message payload, an int rank and a MessageInfo. None of them is checked, so
 * either object may be null.
 */
public class ChatCommentEvent implements Serializable {
    private CustomHelloMessage data;
    private int commentRank;
    private MessageInfo info;

    public ChatCommentEvent(CustomHelloMessage data, int commentRank, MessageInfo info) {
        this.data = data;
        this.commentRank = commentRank;
        this.info = info;
    }

    public int getCommentRank() {
        return commentRank;
    }

    public CustomHelloMessage getData() {
        return data;
    }

    public MessageInfo getInfo() {
        return info;
    }
}
