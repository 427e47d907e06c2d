/*
 * Bundles one new signing submission: the selected file, company, type codes, reason, total, user,
 * task and the list of participants. getTotal and getType apply defaults, some getters return "",
 * and the rest return the stored value.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import com.garrerix.entity.NewSignCommitEntity;

import java.io.Serializable;
import java.util.List;

public class NewSignCompanyCommitEntity implements Serializable {
    private SelectNewSignEntity file;
    private String companyId;
    private String fileType;
    private String id;
    private String reason;
    private String total;
    private String type;
    private String userId;
    private NewSignCommitEntity task;
    /**
     * Each element is a fixed AddUserBusinessSign built through its constructor.
     */
    private List<AddUserBusinessSign> joins;


    /**
     * Returned raw. This also applies to getFile, getId, getJoins and getTask, so any of them can
     * be null.
     */
    public String getCompanyId() {
        return companyId;
    }

    public SelectNewSignEntity getFile() {
        return file;
    }

    public String getFileType() {
        if (TextUtils.isEmpty(fileType)) {
            return "";
        }
        return fileType;
    }

    public String getId() {
        return id;
    }

    public List<AddUserBusinessSign> getJoins() {
        return joins;
    }

    public String getReason() {
        if (TextUtils.isEmpty(reason)) {
            return "";
        }
        return reason;
    }

    public NewSignCommitEntity getTask() {
        return task;
    }

    /**
     * Falls back to "0" instead of "" when empty, so a missing total reads as zero.
     */
    public String getTotal() {
        if (TextUtils.isEmpty(total)) {
            return "0";
        }
        return total;
    }

    /**
     * Falls back to "1" when empty. An unset type is therefore indistinguishable from an explicit
     * "1".
     */
    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return "1";
        }
        return type;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        return userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFile(SelectNewSignEntity file) {
        this.file = file;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoins(List<AddUserBusinessSign> joins) {
        this.joins = joins;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTask(NewSignCommitEntity task) {
        this.task = task;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
