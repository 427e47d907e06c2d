/*
 * Carries seven fee amounts as strings plus a list of FosterFreeEntity items, serializable as a
 * unit. Each fee getter returns "0" when its field is null, so a caller can parse the result as a
 * number without a null check, and getBesupport returns an empty list instead of null.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrafficMoneyEntity implements Serializable {

    private String deathfee;
    private String delayworkfee;
    private String disabfee;
    private String funeralfee;
    private String medicalfee;
    private String mentalfee;
    private String otherfee;
    private List<FosterFreeEntity> besupport;

    public List<FosterFreeEntity> getBesupport() {
        // The fallback ArrayList is new on every call and never assigned to besupport, so elements
        // added to it are not kept; set a list with setBesupport first to build one up.
        return besupport == null ? new ArrayList<>() : besupport;
    }

    public String getDeathfee() {
        // Only null maps to "0"; an empty string is returned as "", which a numeric parse rejects.
        return deathfee == null ? "0" : deathfee;
    }

    public String getDelayworkfee() {
        return delayworkfee == null ? "0" : delayworkfee;
    }

    public String getDisabfee() {
        return disabfee == null ? "0" : disabfee;
    }

    public String getFuneralfee() {
        return funeralfee == null ? "0" : funeralfee;
    }

    public String getMedicalfee() {
        return medicalfee == null ? "0" : medicalfee;
    }

    public String getMentalfee() {
        return mentalfee == null ? "0" : mentalfee;
    }

    public String getOtherfee() {
        return otherfee == null ? "0" : otherfee;
    }

    public void setBesupport(List<FosterFreeEntity> besupport) {
        this.besupport = besupport;
    }

    public void setDeathfee(String deathfee) {
        this.deathfee = deathfee;
    }

    public void setDelayworkfee(String delayworkfee) {
        this.delayworkfee = delayworkfee;
    }

    public void setDisabfee(String disabfee) {
        this.disabfee = disabfee;
    }

    public void setFuneralfee(String funeralfee) {
        this.funeralfee = funeralfee;
    }

    public void setMedicalfee(String medicalfee) {
        this.medicalfee = medicalfee;
    }

    public void setMentalfee(String mentalfee) {
        this.mentalfee = mentalfee;
    }

    public void setOtherfee(String otherfee) {
        this.otherfee = otherfee;
    }

}
