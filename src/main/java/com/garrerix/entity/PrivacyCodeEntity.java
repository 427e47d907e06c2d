/*
 * Holds one version code string with no setter; getCode may return null, since it has no
 * empty-string fallback.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * Latest privacy-agreement version (/api/AppPrivacyPactLatestCode).
 */
public class PrivacyCodeEntity implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
