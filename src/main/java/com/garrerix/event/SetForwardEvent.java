/*
 * Wraps a list of MessageInfo given to the constructor; the getter hands back that same list
 * object, not a copy.
 */
package com.garrerix.event;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.List;

public class SetForwardEvent implements Serializable {
    private List<MessageInfo> list;
    public SetForwardEvent(List<MessageInfo> list) {
        this.list = list;
    }

    public List<MessageInfo> getList() {
        return list;
    }
}
