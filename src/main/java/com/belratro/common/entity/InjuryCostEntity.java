/*
 * Holds ten injury-related fee amounts as text, each with a plain getter and setter. Every getter
 * returns "0" in place of an unset field, so a reader never gets null from any fee. The values are
 * never parsed or checked, so a non-numeric string passes through unchanged.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class InjuryCostEntity implements Serializable {

    /**
     * Fee fields start as null until their setter is called; the getters, not the fields, supply
     * the "0" default.
     */
    private String deathfamilyfee;
    private String deathfee;
    private String deathotherfee;
    private String deathspousefee;
    private String disabfee;
    private String disabotherfee;
    private String funeralfee;
    private String jobdisabfee;
    private String medicaldisabfee;
    private String onetimedisabfee;

    /**
     * Only null is replaced: after setDeathfamilyfee(""), this returns "" rather than "0", so
     * callers parsing numbers must still handle an empty string.
     */
    public String getDeathfamilyfee() {
        return deathfamilyfee == null ? "0" : deathfamilyfee;
    }

    public String getDeathfee() {
        return deathfee == null ? "0" : deathfee;
    }

    public String getDeathotherfee() {
        return deathotherfee == null ? "0" : deathotherfee;
    }

    public String getDeathspousefee() {
        return deathspousefee == null ? "0" : deathspousefee;
    }

    public String getDisabfee() {
        return disabfee == null ? "0" : disabfee;
    }

    public String getDisabotherfee() {
        return disabotherfee == null ? "0" : disabotherfee;
    }

    public String getFuneralfee() {
        return funeralfee == null ? "0" : funeralfee;
    }

    public String getJobdisabfee() {
        return jobdisabfee == null ? "0" : jobdisabfee;
    }

    public String getMedicaldisabfee() {
        return medicaldisabfee == null ? "0" : medicaldisabfee;
    }

    public String getOnetimedisabfee() {
        return onetimedisabfee == null ? "0" : onetimedisabfee;
    }

    /**
     * Storing null is allowed and later reads back as "0" through the getter.
     */
    public void setDeathfamilyfee(String deathfamilyfee) {
        this.deathfamilyfee = deathfamilyfee;
    }

    public void setDeathfee(String deathfee) {
        this.deathfee = deathfee;
    }

    public void setDeathotherfee(String deathotherfee) {
        this.deathotherfee = deathotherfee;
    }

    public void setDeathspousefee(String deathspousefee) {
        this.deathspousefee = deathspousefee;
    }

    public void setDisabfee(String disabfee) {
        this.disabfee = disabfee;
    }

    public void setDisabotherfee(String disabotherfee) {
        this.disabotherfee = disabotherfee;
    }

    public void setFuneralfee(String funeralfee) {
        this.funeralfee = funeralfee;
    }

    public void setJobdisabfee(String jobdisabfee) {
        this.jobdisabfee = jobdisabfee;
    }

    public void setMedicaldisabfee(String medicaldisabfee) {
        this.medicaldisabfee = medicaldisabfee;
    }

    public void setOnetimedisabfee(String onetimedisabfee) {
        this.onetimedisabfee = onetimedisabfee;
    }

}
