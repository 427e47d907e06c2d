/*
 * Maps a person record whose JSON keys use PascalCase or underscored names such as "Labor_Year"
 * onto camelCase fields through SerializedName. Flags, status and source are ints. Ids, phone,
 * dates, salary amounts and durations stay as strings exactly as received, and no getter parses or
 * checks them. The accessors only read and write the fields.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchEmo implements Serializable {
    /**
     * JSON key matching is case-sensitive, so the payload must say "IsDele" exactly. A missing key
     * leaves the int at 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("IsDele")
    private int isDele;
    /**
     * Holds the department ids as one string. Any splitting into separate ids has to be done by
     * the caller.
     */
    @SerializedName("DeptIds")
    private String deptIds;
    /**
     * The Java field keeps the key's spelling "Statuz". Like the other ints it defaults to 0 when
     * the key is absent.
     */
    @SerializedName("Statuz")
    private int statuz;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("IsReal")
    private int isReal;
    /**
     * Kept as the raw date string, so comparing or sorting dates needs parsing first.
     */
    @SerializedName("Hireddate")
    private String hireddate;
    @SerializedName("CompanyId")
    private String companyId;
    @SerializedName("RoleName")
    private String roleName;
    @SerializedName("Source")
    private int source;
    @SerializedName("Labor_Year")
    private String laborYear;
    @SerializedName("Name")
    private String name;
    /**
     * Salary amounts stay strings. Arithmetic requires converting them, for example with new
     * BigDecimal, which throws NumberFormatException on non-numeric text.
     */
    @SerializedName("Obtainment_Salary")
    private String obtainmentSalary;
    @SerializedName("Id")
    private String id;
    @SerializedName("Probation_Salary")
    private String probationSalary;
    /**
     * Maps the key "Labortrial_Month". A missing string key leaves the field null, and the getter
     * returns that null.
     */
    @SerializedName("Labortrial_Month")
    private String labortrialMonth;

    public String getCompanyId() {
        return companyId;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public String getHireddate() {
        return hireddate;
    }

    public String getId() {
        return id;
    }

    public int getIsDele() {
        return isDele;
    }

    public int getIsReal() {
        return isReal;
    }

    public String getLaborYear() {
        return laborYear;
    }

    public String getLabortrialMonth() {
        return labortrialMonth;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getObtainmentSalary() {
        return obtainmentSalary;
    }

    public String getProbationSalary() {
        return probationSalary;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getSource() {
        return source;
    }

    public int getStatuz() {
        return statuz;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public void setHireddate(String hireddate) {
        this.hireddate = hireddate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDele(int isDele) {
        this.isDele = isDele;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public void setLaborYear(String laborYear) {
        this.laborYear = laborYear;
    }

    public void setLabortrialMonth(String labortrialMonth) {
        this.labortrialMonth = labortrialMonth;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObtainmentSalary(String obtainmentSalary) {
        this.obtainmentSalary = obtainmentSalary;
    }

    public void setProbationSalary(String probationSalary) {
        this.probationSalary = probationSalary;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatuz(int statuz) {
        this.statuz = statuz;
    }
}
