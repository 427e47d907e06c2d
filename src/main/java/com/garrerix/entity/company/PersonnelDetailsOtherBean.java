/*
 * Holds five free-text personnel strings (census register, opening bank, payroll card, remark and
 * social time) with getters and setters. Every getter turns null or empty into "" through
 * TextUtils.isEmpty, so callers can use the result as text without a null check, while the setters
 * store whatever they receive, null included.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelDetailsOtherBean implements Serializable {
    private String censusRegister;
    private String openingBank;
    private String payrollCard;
    private String remark;
    private String socialTime;

    public String getCensusRegister() {
        // Example: after setCensusRegister(null) or setCensusRegister(""), this returns ""; a
        // whitespace-only value such as " " has length 1, so it is returned unchanged.
        if (TextUtils.isEmpty(censusRegister)){
            return "";
        }
        return censusRegister;
    }

    public String getOpeningBank() {
        if (TextUtils.isEmpty(openingBank)){
            return "";
        }
        return openingBank;
    }

    public String getPayrollCard() {
        if (TextUtils.isEmpty(payrollCard)){
            return "";
        }
        return payrollCard;
    }

    public String getRemark() {
        if (TextUtils.isEmpty(remark)){
            return "";
        }
        return remark;
    }

    public String getSocialTime() {
        if (TextUtils.isEmpty(socialTime)){
            return "";
        }
        return socialTime;
    }

    public void setCensusRegister(String censusRegister) {
        this.censusRegister = censusRegister;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public void setPayrollCard(String payrollCard) {
        this.payrollCard = payrollCard;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSocialTime(String socialTime) {
        this.socialTime = socialTime;
    }
}
