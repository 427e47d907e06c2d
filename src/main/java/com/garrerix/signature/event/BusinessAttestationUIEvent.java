/*
 * Serializable mutable holder of a business licence entity and an input type string.
 */
package com.garrerix.signature.event;

import android.text.TextUtils;

import com.garrerix.entity.business.BusinessLicenseEntity;

import java.io.Serializable;

public class BusinessAttestationUIEvent implements Serializable {

    private BusinessLicenseEntity businessLicense;
    private String type;//normal=手动输入  scan=扫描

    public BusinessLicenseEntity getBusinessLicense() {
        // When no licence was set, returns a new empty entity without storing it, so each call on
        // an unset event gives a separate object.
        return businessLicense == null ? new BusinessLicenseEntity() : businessLicense;
    }

    public String getType() {
        if(TextUtils.isEmpty(type)){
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
}
