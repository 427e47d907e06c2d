package com.garrerix.entity.work_order;

import java.io.Serializable;

/**
 * One file of a work order: name, relative url, full url and id.
 */
public class WorkOrderFilesBean implements Serializable {
    private int id;
    private String fileName;
    private String url;
    private String allUrl;

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getAllUrl() {
        return allUrl;
    }
}
