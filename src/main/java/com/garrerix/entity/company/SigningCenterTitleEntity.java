/*
 * Holds three strings, explain, number and operation, through getters and setters. No getter
 * replaces null, so every read can return null, and number stays a String here, unlike the int
 * number in SignNumberEntity.
 */
package com.garrerix.entity.company;

import java.io.Serializable;

public class SigningCenterTitleEntity implements Serializable {
    private String explain;
    private String number;
    private String operation;

    public String getExplain() {
        return explain;
    }

    public String getNumber() {
        return number;
    }

    public String getOperation() {
        return operation;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
