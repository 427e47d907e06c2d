package com.garrerix.entity.work_order;

import java.io.Serializable;

/**
 * A chosen work-order file: its url and name.
 */
public class WorkOrderUrlBean implements Serializable {
    private String url;
    private String name;
    private String id;

    public WorkOrderUrlBean(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getWorkOrder_url() {
        return url;
    }

    public String getWorkOrder_name() {
        return name;
    }

    public String getId() {
        return id;
    }
}
