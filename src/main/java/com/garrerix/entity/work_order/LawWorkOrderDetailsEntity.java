/*
 * Groups a work order's detail lists (the order itself, handling records, and the old, new and
 * filing file lists) into one Serializable response object.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工单详情Bean
 */
public class LawWorkOrderDetailsEntity implements Serializable {

    private List<WorkOrderBean> workOrder;

    private List<LasthandlerBean> lasthandler;

    private List<WorkOrderFilesBean> oldfiles;

    private List<WorkOrderFilesBean> newfiles;

    private List<WorkOrderFilesBean> filingfiles;

    public List<WorkOrderFilesBean> getFilingfiles() {
        return filingfiles;
    }

    /**
     * On null, returns a fresh empty list that is not stored in the field, so items added to it
     * are lost; getNewfiles behaves the same way.
     */
    public List<LasthandlerBean> getLasthandler() {
        if (lasthandler == null) return new ArrayList<>();
        return lasthandler;
    }

    public List<WorkOrderFilesBean> getNewfiles() {
        if (newfiles == null) return new ArrayList<>();
        return newfiles;
    }

    /**
     * Unlike getLasthandler and getNewfiles, the old-file, filing-file and work-order getters
     * return null when their list was never set.
     */
    public List<WorkOrderFilesBean> getOldfiles() {
        return oldfiles;
    }

    public List<WorkOrderBean> getWorkOrder() {

        return workOrder;
    }


    public void setFilingfiles(List<WorkOrderFilesBean> filingfiles) {
        this.filingfiles = filingfiles;
    }

    public void setLasthandler(List<LasthandlerBean> lasthandler) {
        this.lasthandler = lasthandler;
    }

    public void setNewfiles(List<WorkOrderFilesBean> newfiles) {
        this.newfiles = newfiles;
    }

    public void setOldfiles(List<WorkOrderFilesBean> oldfiles) {
        this.oldfiles = oldfiles;
    }

    public void setWorkOrder(List<WorkOrderBean> workOrder) {
        this.workOrder = workOrder;
    }
}
