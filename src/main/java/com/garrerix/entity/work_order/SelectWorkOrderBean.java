/*
 * Represents one selectable work-order file in a picker list: id, url, name, local path, size and
 * a selection flag.
 */
package com.garrerix.entity.work_order;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 选择工单列表
 */
public class SelectWorkOrderBean implements Serializable {

    private String id;
    private String workOrder_url;//工单url
    private String workOrder_name;
    private String workOrder_path;
    private boolean isSelect;
    private String fileSize;

    /**
     * Sets only url, name and id; the path and fileSize start null and isSelect starts false until
     * their setters run. There is no setter for url or name, so both are fixed after construction.
     */
    public SelectWorkOrderBean(String workOrder_url, String workOrder_name, String id) {
        this.workOrder_url = workOrder_url;
        this.workOrder_name = workOrder_name;
        this.id = id;
    }

    /**
     * The only string getter without a fallback: it returns null until setFileSize is called,
     * whereas the id, name, path and url getters turn null or empty into "".
     */
    public String getFileSize() {
        return fileSize;
    }

    public String getId() {
        if (TextUtils.isEmpty(id))
            return "";
        return id;
    }

    public String getWorkOrder_name() {
        if (TextUtils.isEmpty(workOrder_name))
            return "";
        return workOrder_name;
    }

    public String getWorkOrder_path() {
        if (TextUtils.isEmpty(workOrder_path))
            return "";
        return workOrder_path;
    }

    public String getWorkOrder_url() {
        if (TextUtils.isEmpty(workOrder_url))
            return "";
        return workOrder_url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setWorkOrder_path(String workOrder_path) {
        this.workOrder_path = workOrder_path;
    }
}
