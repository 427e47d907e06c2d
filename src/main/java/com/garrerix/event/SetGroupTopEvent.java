/*
 * Holds one conversation id string set at construction; the getter returns it unchanged, null
 * included.
 */
package com.garrerix.event;

import java.io.Serializable;

public class SetGroupTopEvent implements Serializable {
    private String conversationId;

    public SetGroupTopEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
