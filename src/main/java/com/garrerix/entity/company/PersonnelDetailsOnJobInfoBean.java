/*
 * Holds on-the-job details as eight strings, including salary, date, period, surname and title
 * fields. Each getter returns "" for a null or empty field and the raw value otherwise, so no
 * getter here ever returns null. Nothing is parsed, so the text passes through exactly as it was
 * stored.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelDetailsOnJobInfoBean implements Serializable {
    /**
     * Kept as a String. To compute with it, a caller must parse it and handle "", which is what
     * the getter returns when the field is unset.
     */
    private String becomeSalary;
    private String hireddate;
    private String laborContractPeriod;
    private String probationPeriod;
    private String probationSalary;
    private String signTime;
    private String surname;
    private String title;

    public String getBecomeSalary() {
        if (TextUtils.isEmpty(becomeSalary))return "";
        return becomeSalary;
    }

    /**
     * Stored as text. Both null and "" read back as "", so an empty result cannot tell whether the
     * value was missing or blank.
     */
    public String getHireddate() {
        if (TextUtils.isEmpty(hireddate))return "";
        return hireddate;
    }

    public String getLaborContractPeriod() {
        if (TextUtils.isEmpty(laborContractPeriod))return "";
        return laborContractPeriod;
    }

    public String getProbationPeriod() {
        if (TextUtils.isEmpty(probationPeriod))return "";
        return probationPeriod;
    }

    public String getProbationSalary() {
        if (TextUtils.isEmpty(probationSalary))return "";
        return probationSalary;
    }

    public String getSignTime() {
        if (TextUtils.isEmpty(signTime))return "";
        return signTime;
    }

    public String getSurname() {
        if (TextUtils.isEmpty(surname))return "";
        return surname;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title))return "";
        return title;
    }

    public void setBecomeSalary(String becomeSalary) {
        this.becomeSalary = becomeSalary;
    }

    public void setHireddate(String hireddate) {
        this.hireddate = hireddate;
    }

    public void setLaborContractPeriod(String laborContractPeriod) {
        this.laborContractPeriod = laborContractPeriod;
    }

    public void setProbationPeriod(String probationPeriod) {
        this.probationPeriod = probationPeriod;
    }

    public void setProbationSalary(String probationSalary) {
        this.probationSalary = probationSalary;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    /**
     * Stores the argument unchanged, null included. Only getSurname maps it to "" on read.
     */
    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
