/*
 * Read-only work-order record with getters only; strings come back as stored and may be null, and
 * ints read zero when unset.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;

/**
 * A legal work order: type, handler, times, status and its chat.
 */
public class WorkOrderBean implements Serializable {
    private int type;
    private String typeName;
    private String byname;
    private String createtime;
    private String overTime;
    private String estimatedTime;
    private int status;
    /**
     * The deletion flag is kept as an int, and the class gives its values no meaning.
     */
    private int isDel;
    /**
     * Capitalised, unlike the other fields, so a name-based mapping fills it only from the key
     * Order_IDNumber spelled exactly this way.
     */
    private String Order_IDNumber;
    private String chatId;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getByname() {
        return byname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getOverTime() {
        return overTime;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public int getStatus() {
        return status;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getChatId() {
        return chatId;
    }

    public String getOrder_IDNumber() {
        return Order_IDNumber;
    }
}
