/*
 * Holds one user identity record filled from JSON through Gson @SerializedName keys, and is
 * Serializable. Most accessors return fields unchanged; only getId substitutes "" for a missing
 * value. Two boolean selection flags exist side by side: isSelect is read from the "IsChoose" key,
 * while isSelected has no annotation and starts false, so it changes only through setSelected or
 * an input key spelled exactly like the field.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LawUserIdentity implements Serializable {
    /**
     * The JSON key differs only in case from the getter name isOpenManpower; setOpenManpower
     * writes this same field.
     */
    @SerializedName("IsOpenManpower")
    private boolean IsOpenManpower;

    @SerializedName("AppUserId")
    private String appUserId;

    @SerializedName("ApplyCount")
    private int applyCount;

    @SerializedName("CompanyId")
    private String companyId;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("DeptName")
    private String deptName;

    @SerializedName("Id")
    private String id;

    @SerializedName("IsCompany")
    private boolean isCompany;

    /**
     * Held as an int, not a boolean, so callers compare numbers; an absent key leaves 0.
     */
    @SerializedName("IsReal")
    private int isReal;

    /**
     * The "IsChoose" key is stored under isSelect, which is a different field from isSelected
     * below.
     */
    @SerializedName("IsChoose")
    private boolean isSelect;

    @SerializedName("IsSetPassword")
    private boolean isSetPassword;

    @SerializedName("Name")
    private String name;

    @SerializedName("NoticeCount")
    private int noticeCount;

    @SerializedName("RoleName")
    private String roleName;

    @SerializedName("Source")
    private String source;
    /**
     * Starts false on construction; setSelected is the only shown writer.
     */
    private boolean isSelected = false;


    public String getAppUserId() {
        return appUserId;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getId() {
        // TextUtils.isEmpty is true for both null and "", so a record without "Id" yields ""
        // rather than null, and callers can call string methods on the result directly.
        if (TextUtils.isEmpty(id)) {
            return "";
        } else {
            return id;
        }
    }

    /**
     * Returns the same field as isCompany(). Both setCompany and setIsCompany write that field, so
     * the two getters always agree.
     */
    public boolean getIsCompany() {
        return isCompany;
    }

    public int getIsReal() {
        return isReal;
    }

    public String getName() {
        return name;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSource() {
        return source;
    }

    public boolean isCompany() {
        return isCompany;
    }

    public boolean isOpenManpower() {
        return IsOpenManpower;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSetPassword() {
        return isSetPassword;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    /**
     * Same effect as setIsCompany; both assign isCompany.
     */
    public void setCompany(boolean company) {
        isCompany = company;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCompany(boolean isCompany) {
        this.isCompany = isCompany;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setOpenManpower(boolean openManpower) {
        IsOpenManpower = openManpower;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSetPassword(boolean setPassword) {
        isSetPassword = setPassword;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
