/*
 * Serializable bundle of everything shown for one signing step: the contract task, the document
 * pages as images, participant joins, process entries, seal details and a date string. It holds
 * references only, so each setter stores the caller's object and each getter hands back that same
 * object, lists included.
 */
package com.belratro.common.base.ygdoc;

import com.garrerix.entity.JoinsBean;
import com.garrerix.entity.TaskListBean;

import java.io.Serializable;
import java.util.List;

public class SignDocPageBefore3 implements Serializable {
    private String dateValue;
    private List<JoinsBean> joins;
    /**
     * This is the same page-result type that CreateDocPageBefore3 carries in its image field.
     */
    private DocPageBeanResult pdfByImage;
    private List<TaskListBean> processes;
    private SignSealInfo sealInfo;
    private ContractTask task;

    public String getDateValue() {
        return dateValue;
    }

    public List<JoinsBean> getJoins() {
        return joins;
    }

    public DocPageBeanResult getPdfByImage() {
        return pdfByImage;
    }

    public List<TaskListBean> getProcesses() {
        return processes;
    }

    public SignSealInfo getSealInfo() {
        return sealInfo;
    }

    public ContractTask getTask() {
        return task;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public void setJoins(List<JoinsBean> joins) {
        this.joins = joins;
    }

    public void setPdfByImage(DocPageBeanResult pdfByImage) {
        this.pdfByImage = pdfByImage;
    }

    public void setProcesses(List<TaskListBean> processes) {
        this.processes = processes;
    }

    public void setSealInfo(SignSealInfo sealInfo) {
        this.sealInfo = sealInfo;
    }

    public void setTask(ContractTask task) {
        this.task = task;
    }
}
