/*
 * Pairs a chosen file's url with its name; both are set only through the constructor.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;

/**
 * A chosen work-order file: its url and name.
 */
public class WorkOrderUrlBean implements Serializable {
    private String workOrder_url;
    private String workOrder_name;
    private String id;

    /**
     * Sets only the url and the name; id stays null for every instance made here, and there is no
     * setter to fill it.
     */
    public WorkOrderUrlBean(String url, String name) {
        this.workOrder_url = url;
        this.workOrder_name = name;
    }

    public String getWorkOrder_url() {
        return workOrder_url;
    }

    public String getWorkOrder_name() {
        return workOrder_name;
    }

    public String getId() {
        return id;
    }
}
