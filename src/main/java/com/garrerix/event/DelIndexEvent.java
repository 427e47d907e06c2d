/*
 * Wraps one ConversationInfo passed to the constructor and returned as is by the getter; a null
 * argument is stored and returned as null.
 */
package com.garrerix.event;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.io.Serializable;

public class DelIndexEvent implements Serializable {
    private ConversationInfo conversationInfo;
    public DelIndexEvent(ConversationInfo conversationInfo) {
        this.conversationInfo = conversationInfo;
    }

    public ConversationInfo getConversationInfo() {
        return conversationInfo;
    }
}
