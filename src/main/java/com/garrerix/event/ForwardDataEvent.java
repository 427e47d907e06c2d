/*
 * Bundles a list of MessageInfo, a list of ConversationBean and an int forward mode, all fixed by
 * the constructor, plus a type field that is the only value settable afterwards. Both lists are
 * stored as references, so later changes made by the caller show through the getters.
 */
package com.garrerix.event;

import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForwardDataEvent implements Serializable {
    private List<MessageInfo> list;
    private ArrayList<ConversationBean> conversationBeanList;
    private int forwardMode;
    /**
     * The constructor never sets this field, so it stays 0 until setType is called.
     */
    private int type;

    public ForwardDataEvent(List<MessageInfo> list, ArrayList<ConversationBean> conversationBeanList, int forwardMode) {
        this.list = list;
        this.conversationBeanList = conversationBeanList;
        this.forwardMode = forwardMode;
    }

    public ArrayList<ConversationBean> getConversationBeanList() {
        return conversationBeanList;
    }

    public int getForwardMode() {
        return forwardMode;
    }

    public List<MessageInfo> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
