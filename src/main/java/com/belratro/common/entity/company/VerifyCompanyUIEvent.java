/*
 * Serializable event bundling a BusinessLicenseEntity with an int state and a string type, all set
 * and read through plain accessors. It has the same fields as VerifyOcrUIEvent but is a distinct
 * type.
 */
package com.belratro.common.entity.company;

import java.io.Serializable;
import java.util.List;

import com.garrerix.entity.business.BusinessLicenseEntity;

public class VerifyCompanyUIEvent implements Serializable {

    private BusinessLicenseEntity businessLicense;
    /**
     * Primitive int that reads 0 until setState is called.
     */
    private int state;
    private String type;

    public BusinessLicenseEntity getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(BusinessLicenseEntity businessLicense) {
        this.businessLicense = businessLicense;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
