/*
 * Holds a single check_certificate string, whose getter returns it unchanged, null included.
 */
package com.garrerix.entity;

import java.io.Serializable;

public class CeritiVerify implements Serializable {
    private String check_certificate;

    public String getCheck_certificate() {
        return check_certificate;
    }

    public void setCheck_certificate(String check_certificate) {
        this.check_certificate = check_certificate;
    }

}
