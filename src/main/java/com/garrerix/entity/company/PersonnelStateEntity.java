/*
 * Holds an explain text, a number kept as a string and a status string, with a getter and setter
 * for each.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelStateEntity implements Serializable {
    private String explain;
    private String number;
    private String status;

    public String getExplain() {
        if (TextUtils.isEmpty(explain)){
            return "";
        }
        return explain;
    }

    public String getNumber() {
        if (TextUtils.isEmpty(number)){
            // Unlike the other getters, a null or empty number falls back to "0" rather than "",
            // so the result is never empty; for example, setNumber(null) makes getNumber() return
            // "0".
            return "0";
        }
        return number;
    }

    public String getStatus() {
        // Returned raw, so it can be null.
        return status;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
