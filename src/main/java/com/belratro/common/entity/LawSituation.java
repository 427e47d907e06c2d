/*
 * Holds a company's compliance summary read from JSON with Gson. Each @SerializedName binds a
 * capitalized JSON key to a camelCase field, so the Java field can be renamed without changing the
 * key. The count fields are ints that stay 0 when the key is absent, and the creator and
 * modification fields are typed Object, so they take whatever JSON value arrives. The getters and
 * setters add no defaults or checks.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LawSituation implements Serializable {

    /**
     * Key matching is case-sensitive: "companyId" in the JSON would not fill this field.
     */
    @SerializedName("CompanyId")
    private String companyId;
    /**
     * The int counts read 0 when their key is missing, so a missing value and a real zero look
     * alike.
     */
    @SerializedName("ComplianceCount")
    private int complianceCount;
    @SerializedName("ComplianceValue")
    private int complianceValue;
    /**
     * Creation time stays a raw string; nothing here parses it.
     */
    @SerializedName("CreateTime")
    private String createTime;
    /**
     * As an Object field, Gson fills it by JSON shape: a string arrives as String, a number as
     * Double, an object as a map, and null stays null.
     */
    @SerializedName("CreateUser")
    private Object createUser;
    @SerializedName("EmployeesCount")
    private int employeesCount;
    @SerializedName("Id")
    private String id;
    @SerializedName("IdentifyRiskPoints")
    private int identifyRiskPoints;
    /**
     * Modification time is typed Object, unlike the String creation time, so its runtime type
     * follows the JSON value.
     */
    @SerializedName("ModifyTime")
    private Object modifyTime;
    @SerializedName("ModifyUser")
    private Object modifyUser;
    @SerializedName("PeopleScanned")
    private int peopleScanned;

    public String getCompanyId() {
        return companyId;
    }

    public int getComplianceCount() {
        return complianceCount;
    }

    public int getComplianceValue() {
        return complianceValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns whatever Gson built, possibly null; callers must check the type before casting.
     */
    public Object getCreateUser() {
        return createUser;
    }

    public int getEmployeesCount() {
        return employeesCount;
    }

    public String getId() {
        return id;
    }

    public int getIdentifyRiskPoints() {
        return identifyRiskPoints;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public Object getModifyUser() {
        return modifyUser;
    }

    public int getPeopleScanned() {
        return peopleScanned;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setComplianceCount(int complianceCount) {
        this.complianceCount = complianceCount;
    }

    public void setComplianceValue(int complianceValue) {
        this.complianceValue = complianceValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public void setEmployeesCount(int employeesCount) {
        this.employeesCount = employeesCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifyRiskPoints(int identifyRiskPoints) {
        this.identifyRiskPoints = identifyRiskPoints;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setModifyUser(Object modifyUser) {
        this.modifyUser = modifyUser;
    }

    public void setPeopleScanned(int peopleScanned) {
        this.peopleScanned = peopleScanned;
    }

}
