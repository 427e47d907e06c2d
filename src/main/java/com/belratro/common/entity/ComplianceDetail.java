/*
 * Holds one compliance summary as Gson maps it: a text body, a time string and four counts. Every
 * getter returns the stored value unchanged, and an int key missing from the JSON leaves its count
 * at 0.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComplianceDetail implements Serializable {

    @SerializedName("contents")
    private String contents;
    @SerializedName("employeeCount")
    private int employeeCount;
    @SerializedName("notSignLaborContract")
    private int notSignLaborContract;
    @SerializedName("notSignRuleContract")
    private int notSignRuleContract;
    @SerializedName("time")
    private String time;
    /**
     * Stored as received. Nothing here checks total against employeeCount or against the sum of
     * the two notSign counts, so a caller that needs them to agree must check for itself.
     */
    @SerializedName("total")
    private int total;

    public String getContents() {
        return contents;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }

    public int getNotSignLaborContract() {
        return notSignLaborContract;
    }

    public int getNotSignRuleContract() {
        return notSignRuleContract;
    }

    public String getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }

    public void setNotSignLaborContract(int notSignLaborContract) {
        this.notSignLaborContract = notSignLaborContract;
    }

    public void setNotSignRuleContract(int notSignRuleContract) {
        this.notSignRuleContract = notSignRuleContract;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
