/*
 * Holds an emergency contact's relationship, name and mobile as strings. Each getter returns "" in
 * place of a null or empty value, and each setter stores its argument unchanged.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelDetailsEmergencyContactBean implements Serializable {
    private String relationship;
    private String urgentMan;
    private String urgentMobile;

    public String getRelationship() {
        if (TextUtils.isEmpty(relationship))return "";
        return relationship;
    }

    public String getUrgentMan() {
        if (TextUtils.isEmpty(urgentMan))return "";
        return urgentMan;
    }

    public String getUrgentMobile() {
        if (TextUtils.isEmpty(urgentMobile))return "";
        // No format check is made on the mobile value. Any non-empty string, even " ", is returned
        // as stored.
        return urgentMobile;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setUrgentMan(String urgentMan) {
        this.urgentMan = urgentMan;
    }

    public void setUrgentMobile(String urgentMobile) {
        this.urgentMobile = urgentMobile;
    }
}
