/*
 * Read-only follow-up record holding an update time, a status text and the content, all strings
 * returned as stored and possibly null.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;

/**
 * One follow-up record of a special work order.
 */
public class ServiceWorkFlowEntity implements Serializable {
    private String updateTime;
    private String statusDes;
    private String content;

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public String getContent() {
        return content;
    }
}
