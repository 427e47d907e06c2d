/*
 * Carries a status label and its value as a name/value pair. The getters return "" instead of
 * null, and the setters store whatever they are given.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class ComplianceInfoBean implements Serializable {
    private String statusName;
    private String statusValue;

    /**
     * Both getters return "" when the field is null or empty.
     */
    public String getStatusName() {
        if (TextUtils.isEmpty(statusName)) {
            return "";
        }
        return statusName;
    }

    public String getStatusValue() {
        if (TextUtils.isEmpty(statusValue)) {
            return "";
        }
        return statusValue;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }
}
