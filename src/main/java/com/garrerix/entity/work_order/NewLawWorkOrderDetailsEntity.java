/*
 * Bundles the newer work-order detail response: a confirmation record, the order list, file lists,
 * the last handler, a popup text and lawyer's-letter demand entries. Most getters substitute an
 * empty list or a blank ConfirmBean for null. getFilingfiles, getLasthandler and
 * getPopupCopywriting return whatever is stored, including null. The newfiles and lastfiles
 * accessors are two names for one field.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版 工单详情
 */

public class NewLawWorkOrderDetailsEntity implements Serializable {

    private ConfirmBean confirm;

    private List<WorkOrderBean> workOrder;
    private List<LastfilesBean> oldfiles;
    private LasthandlerBean lasthandler;
    private List<LastfilesBean> lastfiles;
    private List<LastfilesBean> filingfiles;

//  弹窗文案
    private String popupCopywriting;


    private List<LetterDemand> letterDemandAddresseeDetails;

    public List<LetterDemand> getLetterDemandAddresseeDetails() {
        if (letterDemandAddresseeDetails == null) {
            return new ArrayList<>();
        }
        return letterDemandAddresseeDetails;
    }

    /**
     * A missing confirm yields a new ConfirmBean with id 0 and status 0, which getStatusTitle
     * shows as "待确认". The new bean is not stored, so changes made to it are lost.
     */
    public ConfirmBean getConfirm() {
        if (confirm == null) return new ConfirmBean();
        return confirm;
    }

    public List<LastfilesBean> getFilingfiles() {
        return filingfiles;
    }

    public List<LastfilesBean> getLastfiles() {
        if (lastfiles == null) return new ArrayList<>();
        return lastfiles;
    }

    public LasthandlerBean getLasthandler() {
        return lasthandler;
    }

    /**
     * Reads lastfiles, the same list getLastfiles returns, so the two getters always agree.
     */
    public List<LastfilesBean> getNewfiles() {
        if (lastfiles == null) return new ArrayList<>();
        return lastfiles;
    }

    public List<LastfilesBean> getOldfiles() {
        if (oldfiles == null) return new ArrayList<>();
        return oldfiles;
    }

    public String getPopupCopywriting() {
        return popupCopywriting;
    }

    public List<WorkOrderBean> getWorkOrder() {
        if (workOrder == null) return new ArrayList<>();
        return workOrder;
    }

    public void setConfirm(ConfirmBean confirm) {
        this.confirm = confirm;
    }

    public void setFilingfiles(List<LastfilesBean> filingfiles) {
        this.filingfiles = filingfiles;
    }

    public void setLastfiles(List<LastfilesBean> lastfiles) {
        this.lastfiles = lastfiles;
    }

    public void setLasthandler(LasthandlerBean lasthandler) {
        this.lasthandler = lasthandler;
    }

    public void setLetterDemandAddresseeDetails(List<LetterDemand> letterDemandAddresseeDetails) {
        this.letterDemandAddresseeDetails = letterDemandAddresseeDetails;
    }

    /**
     * Writes lastfiles, so calling setNewfiles after setLastfiles replaces that list, and the
     * reverse order does the same.
     */
    public void setNewfiles(List<LastfilesBean> file) {
        this.lastfiles = file;
    }

    public void setOldfiles(List<LastfilesBean> file) {
        this.oldfiles = file;
    }

    public void setPopupCopywriting(String popupCopywriting) {
        this.popupCopywriting = popupCopywriting;
    }

    public void setWorkOrder(List<WorkOrderBean> workOrder) {
        this.workOrder = workOrder;
    }
}
