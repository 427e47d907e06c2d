// Stand-in for com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean (TUIKit): a chat messages are forwarded to.
package com.tencent.qcloud.tim.uikit.modules.forward.base;

import java.io.Serializable;

public class ConversationBean implements Serializable {
    private final String conversationID;
    private final String title;

    /** isGroup: 1 for a group, 0 for one user. */
    public ConversationBean(String conversationID, int isGroup, String title) {
        this.conversationID = conversationID;
        this.title = title;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getTitle() {
        return title;
    }
}
