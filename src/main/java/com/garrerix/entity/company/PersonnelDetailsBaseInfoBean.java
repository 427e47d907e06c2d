/*
 * Holds a person's base-info record as fifteen String fields and one int, exposed through getters
 * and setters only. Every String getter except getSexName passes its field through
 * TextUtils.isEmpty and returns "" when the field is null or zero-length, so callers can use the
 * result without a null check. getSexName and getStatus return the stored value unchanged. The
 * setters store whatever they receive, including null, so the field itself can still hold null and
 * the cleanup happens only on read.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelDetailsBaseInfoBean implements Serializable {
    private String accoutStatus;
    private String address;
    private String censusRegister;
    private String employmentPatternName;
    private String familyAddress;
    private String idCard;
    private String idCardBackImg;
    private String idCardFaceImg;
    private String idCardValidity;
    private String maritalStatuz;
    private String politicalOutlook;
    private String sex;
    private String sexName;
    private String source;
    /**
     * Primitive int, so a bean whose status was never set reads as 0, and nothing here tells that
     * apart from an explicit 0.
     */
    private int status;
    private String statusName;

    public String getAccoutStatus() {
        // TextUtils.isEmpty is true for both null and "", so either one comes back as "". A blank
        // string such as " " is not empty and is returned unchanged, and the other String getters
        // in this class follow the same rule.
        if (TextUtils.isEmpty(accoutStatus))return "";
        return accoutStatus;
    }

    public String getAddress() {
        if (TextUtils.isEmpty(address))return "";
        return address;
    }

    public String getCensusRegister() {
        if (TextUtils.isEmpty(censusRegister))return "";
        return censusRegister;
    }

    public String getEmploymentPatternName() {
        if (TextUtils.isEmpty(employmentPatternName))return "";
        return employmentPatternName;
    }

    public String getFamilyAddress() {
        if (TextUtils.isEmpty(familyAddress))return "";
        return familyAddress;
    }

    public String getIdCard() {
        if (TextUtils.isEmpty(idCard))return "";
        return idCard;
    }

    public String getIdCardBackImg() {
        if (TextUtils.isEmpty(idCardBackImg))return "";
        return idCardBackImg;
    }

    public String getIdCardFaceImg() {
        if (TextUtils.isEmpty(idCardFaceImg))return "";
        return idCardFaceImg;
    }

    public String getIdCardValidity() {
        if (TextUtils.isEmpty(idCardValidity))return "";
        return idCardValidity;
    }

    public String getMaritalStatuz() {
        if (TextUtils.isEmpty(maritalStatuz))return "";
        return maritalStatuz;
    }

    public String getPoliticalOutlook() {
        if (TextUtils.isEmpty(politicalOutlook))return "";
        return politicalOutlook;
    }

    public String getSex() {
        if (TextUtils.isEmpty(sex))return "";
        return sex;
    }

    public String getSexName() {
        // This getter has no empty check, so a sexName that was never set comes back as null.
        return sexName;
    }

    public String getSource() {
        if (TextUtils.isEmpty(source))return "";
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        // Like the getters above, a null statusName reads as "", which means getStatusName can be
        // shown directly even when getStatus is still 0.
        if (TextUtils.isEmpty(statusName))return "";
        return statusName;
    }

    /**
     * Stores the argument unchanged. A null passed here is hidden again only by the matching
     * getter.
     */
    public void setAccoutStatus(String accoutStatus) {
        this.accoutStatus = accoutStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCensusRegister(String censusRegister) {
        this.censusRegister = censusRegister;
    }

    public void setEmploymentPatternName(String employmentPatternName) {
        this.employmentPatternName = employmentPatternName;
    }

    public void setFamilyAddress(String familyAddress) {
        this.familyAddress = familyAddress;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardBackImg(String idCardBackImg) {
        this.idCardBackImg = idCardBackImg;
    }

    public void setIdCardFaceImg(String idCardFaceImg) {
        this.idCardFaceImg = idCardFaceImg;
    }

    public void setIdCardValidity(String idCardValidity) {
        this.idCardValidity = idCardValidity;
    }

    public void setMaritalStatuz(String maritalStatuz) {
        this.maritalStatuz = maritalStatuz;
    }

    public void setPoliticalOutlook(String politicalOutlook) {
        this.politicalOutlook = politicalOutlook;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
