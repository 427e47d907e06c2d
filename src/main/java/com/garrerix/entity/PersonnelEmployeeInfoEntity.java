/*
 * Groups two lists of PersonnelEmployeePlusBean with an end time and a total; the list getters
 * never return null.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonnelEmployeeInfoEntity implements Serializable {

    private List<PersonnelEmployeePlusBean> appreciation;

    private String endTime;

    private List<PersonnelEmployeePlusBean> plus;

    private int total;

    public List<PersonnelEmployeePlusBean> getAppreciation() {
        // A null list yields a new empty ArrayList that is not stored back, so items added to it
        // are lost: with appreciation unset, calling getAppreciation().add(x) and then
        // getAppreciation() returns an empty list again.
        return appreciation == null ? new ArrayList<>() : appreciation;
    }

    public String getEndTime() {
        return TextUtils.isEmpty(endTime) ? "" : endTime;
    }

    public List<PersonnelEmployeePlusBean> getPlus() {
        return plus == null ? new ArrayList<>() : plus;
    }

    /**
     * total is stored on its own and is not computed from the sizes of the two lists.
     */
    public int getTotal() {
        return total;
    }

    public void setAppreciation(List<PersonnelEmployeePlusBean> appreciation) {
        this.appreciation = appreciation;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPlus(List<PersonnelEmployeePlusBean> plus) {
        this.plus = plus;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
