/*
 * Describes one lawyer entry: the lawyer's id, name, icon and institution, a group id and name, an
 * offered amount, and three int counters. Getters return fields as stored, so strings may be null
 * and ints read 0 when absent. lawyer_id has a getter but no setter, so code outside the class
 * cannot change it.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class CaseLawBean implements Serializable {
    private String lawyer_id;

    private String group_id;
    private String group_name;
    private String lawIcon;
    private String lawName;
    private String lawyer_practicing_institution;
    /**
     * The offered amount is kept as text, so any sum or comparison needs parsing first.
     */
    private String offer_amount;
    /**
     * quality, status and total are raw ints; no meaning is given to their values here.
     */
    private int quality;
    private int status;
    private int total;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getLawIcon() {
        return lawIcon;
    }

    public void setLawIcon(String lawIcon) {
        this.lawIcon = lawIcon;
    }

    public String getLawName() {
        return lawName;
    }

    public void setLawName(String lawName) {
        this.lawName = lawName;
    }

    public String getLawyer_practicing_institution() {
        return lawyer_practicing_institution;
    }

    public void setLawyer_practicing_institution(String lawyer_practicing_institution) {
        this.lawyer_practicing_institution = lawyer_practicing_institution;
    }

    public String getOffer_amount() {
        return offer_amount;
    }

    public void setOffer_amount(String offer_amount) {
        this.offer_amount = offer_amount;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getLawyer_id() {
        return lawyer_id;
    }
}
