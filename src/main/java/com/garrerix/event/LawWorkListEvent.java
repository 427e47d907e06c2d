/*
 * Carries an id string, a MessageInfo and optionally a LawWorkOrderListEntity, all set by one of
 * two constructors. The two-argument constructor leaves the entity null, and the entity getter
 * then returns a freshly built empty LawWorkOrderListEntity instead.
 */
package com.garrerix.event;

import com.garrerix.entity.work_order.LawWorkOrderListEntity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;

public class LawWorkListEvent implements Serializable {
    private String id;
    private MessageInfo info;
    private LawWorkOrderListEntity lawWorkOrderListEntity;

    public String getId() {
        return id;
    }

    public MessageInfo getInfo() {
        return info;
    }

    public LawWorkOrderListEntity getLawWorkOrderListEntity() {
        // While the field is null, each call builds a new instance, so changes made to the
        // returned object are not kept between calls.
        return lawWorkOrderListEntity == null ? new LawWorkOrderListEntity() : lawWorkOrderListEntity;
    }

    public LawWorkListEvent(String id, MessageInfo info) {
        this.id = id;
        this.info = info;
    }

    public LawWorkListEvent(String id, MessageInfo info, LawWorkOrderListEntity lawWorkOrderListEntity) {
        this.id = id;
        this.info = info;
        this.lawWorkOrderListEntity = lawWorkOrderListEntity;
    }
}
