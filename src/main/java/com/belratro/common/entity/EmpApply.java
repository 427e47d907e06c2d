/*
 * Maps an application record of ten fields. Each field is bound by a Gson @SerializedName
 * annotation to its key, so the Java field names can differ from the serialized ones. All fields
 * are strings except status, and no getter substitutes a default, so any missing key leaves its
 * field null. The accessors only read and write; there is no validation or derived state.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmpApply implements Serializable {

    /**
     * The annotation, not the field name, sets the serialized key. Renaming appUserid leaves the
     * key "app_userid" unchanged, while editing the annotation string changes what Gson reads and
     * writes.
     */
    @SerializedName("app_userid")
    private String appUserid;
    @SerializedName("audit_time")
    private String auditTime;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("id")
    private String id;
    @SerializedName("phone")
    private String phone;
    @SerializedName("remark")
    private String remark;
    @SerializedName("sorce")
    private String sorce;
    /**
     * This is a boxed Integer, so an absent status stays null rather than 0; unboxing it into an
     * int, as in a switch or a comparison, throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;
    @SerializedName("user_real")
    private String userReal;

    public String getAppUserid() {
        return appUserid;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getSorce() {
        return sorce;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUserReal() {
        return userReal;
    }

    public void setAppUserid(String appUserid) {
        this.appUserid = appUserid;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSorce(String sorce) {
        this.sorce = sorce;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserReal(String userReal) {
        this.userReal = userReal;
    }
}
