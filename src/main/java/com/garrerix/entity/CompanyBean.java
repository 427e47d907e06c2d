/*
 * Holds four plain strings: idCode, legalName, name and type. Getters return each unchanged, null
 * included, and setters store values without checks.
 */
package com.garrerix.entity;

import java.io.Serializable;

public class CompanyBean implements Serializable {

    private String idCode;
    private String legalName;
    private String name;
    private String type;

    public String getIdCode() {
        return idCode;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
