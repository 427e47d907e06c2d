/*
 * Pairs message content text with a ChatInfo; the content is fixed at construction, while the
 * ChatInfo can be swapped later through its setter.
 */
package com.garrerix.event;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.Serializable;

public class SendMessageEvent implements Serializable {
    private String content;
    private ChatInfo chatInfo;

    public SendMessageEvent(String content, ChatInfo chatInfo) {
        this.content = content;
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public String getContent() {
        // Null and empty content both come back as an empty string, so callers never receive null
        // text.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }
}
