/*
 * Carries the cert string returned when a property certificate ticket is submitted; it reads back
 * as "" when missing.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 提交财产证券工单返回
 */
public class CertTicketEntity implements Serializable {

    /**
     * cert : 123456789
     */

    private String cert;

    public String getCert() {
        if (TextUtils.isEmpty(cert)) return "";
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }
}
