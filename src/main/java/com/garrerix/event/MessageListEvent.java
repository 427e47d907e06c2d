/*
 * Carries a list of ConversationInfo, an int unread total and an update flag, all fixed by the
 * constructor. The list is kept by reference, and the unread total is stored as given, not
 * computed from the list.
 */
package com.garrerix.event;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.io.Serializable;
import java.util.List;

public class MessageListEvent implements Serializable {
    private List<ConversationInfo> infosTotal;
    private int sigUnreadTotal;
    private boolean isUpdate;

    public MessageListEvent(List<ConversationInfo> infosTotal, int sigUnreadTotal, boolean isUpdate) {
        this.infosTotal = infosTotal;
        this.sigUnreadTotal = sigUnreadTotal;
        this.isUpdate = isUpdate;
    }

    public List<ConversationInfo> getInfosTotal() {
        return infosTotal;
    }

    public int getSigUnreadTotal() {
        return sigUnreadTotal;
    }

    public boolean isUpdate() {
        return isUpdate;
    }
}
