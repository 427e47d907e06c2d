/*
 * Serializable holder for an ID number, a name and a mobile number, filled by the constructor and
 * changeable through setters. There is no no-argument constructor, so every instance starts with
 * all three values chosen by the caller. Getters return them unchanged, null included.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class VerifyCpyMaterials implements Serializable {
    private String idCode;  //身份证号
    private String name;   //名字
    private String mobile;    //电话号码

    /**
     * Arguments go in the order idCode, name, mobile; all are String, so swapping them still
     * compiles.
     */
    public VerifyCpyMaterials(String idCode, String name, String mobile) {
        this.idCode = idCode;
        this.name = name;
        this.mobile = mobile;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
