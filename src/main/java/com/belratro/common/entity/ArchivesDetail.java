/*
 * Gson model of an archive summary: compliant and non-compliant counts, an employee count, a
 * total, a contents string and a time string. Every field has an explicit SerializedName that
 * matches its Java name, so renaming a field keeps the JSON key. Getters return values as stored,
 * so contents and time may be null. Ints default to 0 when a key is missing.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArchivesDetail implements Serializable {
    @SerializedName("complianceCount")
    private int complianceCount;
    @SerializedName("contents")
    private String contents;
    @SerializedName("employeeCount")
    private int employeeCount;
    @SerializedName("notComplianceCount")
    private int notComplianceCount;
    /**
     * Time is kept as a raw string; no date parsing happens here.
     */
    @SerializedName("time")
    private String time;
    /**
     * Total is read straight from the data and is not computed from the two compliance counts,
     * which this class never checks against each other.
     */
    @SerializedName("total")
    private int total;

    public int getComplianceCount() {
        return complianceCount;
    }

    public String getContents() {
        return contents;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }

    public int getNotComplianceCount() {
        return notComplianceCount;
    }

    public String getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    public void setComplianceCount(int complianceCount) {
        this.complianceCount = complianceCount;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }

    public void setNotComplianceCount(int notComplianceCount) {
        this.notComplianceCount = notComplianceCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
