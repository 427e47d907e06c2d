/*
 * Serializable holder of a lawyer profile with camel-case field names, and every getter returns
 * its field as stored with no defaulting. String fields are null until set, and the int fields id,
 * serveTimes, showIndex and workYear are 0 until set, so callers must guard both cases.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawyerDetailBean implements Serializable {
    /**
     * A text property stored under the name abstractX; its getter and setter keep that name.
     */
    private String abstractX;
    private String area;
    private String avatar;
    private String caseInfo;
    /**
     * Kept as an unparsed string; no date conversion happens here.
     */
    private String createTime;
    private int id;
    private String keywords;
    private String licenseNo;
    private String name;
    private int serveTimes;
    /**
     * A plain int with no range check, 0 when never set.
     */
    private int showIndex;
    private String subName;
    private String userInfo;
    private int workYear;

    /**
     * Returns null when unset, unlike null-to-"" getters such as LawyerListBean.getName.
     */
    public String getAbstractX() {
        return abstractX;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCaseInfo() {
        return caseInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getName() {
        return name;
    }

    public int getServeTimes() {
        return serveTimes;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public String getSubName() {
        return subName;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public int getWorkYear() {
        return workYear;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCaseInfo(String caseInfo) {
        this.caseInfo = caseInfo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServeTimes(int serveTimes) {
        this.serveTimes = serveTimes;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setWorkYear(int workYear) {
        this.workYear = workYear;
    }
}
