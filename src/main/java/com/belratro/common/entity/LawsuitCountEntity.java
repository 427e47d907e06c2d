/*
 * Carries three fee amounts as strings. Each getter turns a null into "", so display code can bind
 * a fee without a check: acceptance_fee null gives "", and "120" gives "120".
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawsuitCountEntity implements Serializable {
    /**
     * Kept as text, so any arithmetic needs the caller to parse it first.
     */
    private String acceptance_fee;
    private String execution_fee;
    private String preservation_fee;

    public String getAcceptance_fee() {
        if (null == acceptance_fee) {
            return "";
        }
        return acceptance_fee;
    }

    public String getExecution_fee() {
        if (null == execution_fee) {
            return "";
        }
        return execution_fee;
    }

    public String getPreservation_fee() {
        if (null == preservation_fee) {
            return "";
        }
        return preservation_fee;
    }

    public void setAcceptance_fee(String acceptance_fee) {
        this.acceptance_fee = acceptance_fee;
    }

    public void setExecution_fee(String execution_fee) {
        this.execution_fee = execution_fee;
    }

    public void setPreservation_fee(String preservation_fee) {
        this.preservation_fee = preservation_fee;
    }
}
