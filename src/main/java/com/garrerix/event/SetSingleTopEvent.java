/*
 * Has the same shape as SetGroupTopEvent: a single conversation id fixed at construction and
 * returned as is.
 */
package com.garrerix.event;

import java.io.Serializable;

public class SetSingleTopEvent implements Serializable {
    private String conversationId;

    public SetSingleTopEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
