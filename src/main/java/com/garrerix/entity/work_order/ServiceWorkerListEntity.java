/*
 * Read-only list row for one service order: its id plus byname, createTime, serverTypeName and
 * operationTime, the same names ServiceWorkDetailsEntity uses.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;

/**
 * One comprehensive service order in the list.
 */
public class ServiceWorkerListEntity implements Serializable {
    private String id;
    private String byname;
    private String createTime;
    private String serverTypeName;
    private String operationTime;
    /**
     * Read flag kept as an int; the class defines no values for it, and it stays 0 when the field
     * is absent.
     */
    private int isRead;

    public String getId() {
        return id;
    }

    public String getByname() {
        return byname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getServerTypeName() {
        return serverTypeName;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public int getIsRead() {
        return isRead;
    }
}
