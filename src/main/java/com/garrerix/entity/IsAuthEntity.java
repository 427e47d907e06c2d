/*
 * Pairs a boolean status flag with a CompanyBean in one Serializable bean. status reads false and
 * company reads null until they are set.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * 是否认证
 */

public class IsAuthEntity implements Serializable {

    private CompanyBean company;
    private boolean status;

    public CompanyBean getCompany() {
        return company;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
