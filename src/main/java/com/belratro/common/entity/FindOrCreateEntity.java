/*
 * Holds five company fields, each bound by Gson @SerializedName to a key that matches the field
 * name exactly, with plain accessors that return null for any missing key.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *企业信息查询或者创建需求
 */
public class FindOrCreateEntity implements Serializable {


    /**
     * The explicit name pins the serialized key, so renaming the Java field or setting a
     * field-naming policy on Gson does not change "companyId" in the serialized form.
     */
    @SerializedName("companyId")
    private String companyId;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("creditCode")
    private String creditCode;
    @SerializedName("legalName")
    private String legalName;
    @SerializedName("source")
    private String source;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getSource() {
        return source;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
