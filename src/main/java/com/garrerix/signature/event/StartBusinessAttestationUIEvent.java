/*
 * Serializable event built with an int state; its business licence entity and type string are set
 * afterwards through setters.
 */
package com.garrerix.signature.event;

import android.text.TextUtils;

import com.garrerix.entity.business.BusinessLicenseEntity;

import java.io.Serializable;

public class StartBusinessAttestationUIEvent implements Serializable {

    private BusinessLicenseEntity businessLicense;
    private String type;

    /**
     * Package-private, so other classes in this package can read or write it directly.
     */
    int state;

    public BusinessLicenseEntity getBusinessLicense() {
        // Unlike BusinessAttestationUIEvent, returns null when no licence was set, so callers must
        // check.
        return businessLicense;
    }

    public int getState() {
        return state;
    }

    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type;
    }

    public void setBusinessLicense(BusinessLicenseEntity businessLicense) {
        this.businessLicense = businessLicense;
    }

    public void setType(String type) {
        this.type = type;
    }

    public StartBusinessAttestationUIEvent(int state) {
        this.state = state;
    }
}
