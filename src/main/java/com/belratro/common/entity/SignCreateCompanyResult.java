/*
 * Plain result holder with a status flag, an admin name and a company id, whose getters return the
 * stored values unchanged, null included.
 */
package com.belratro.common.entity;

import java.io.Serializable;

/**
 * 创建公司结果
 */


public class SignCreateCompanyResult implements Serializable {
    //是否成功 1 是 0 否
    private int status;
    private String adminName;
    private String companyId;

    public String getAdminName() {
        return adminName;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * An int, so an unset status reads as 0, the same as the failure value in the field comment.
     */
    public int getStatus() {
        return status;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
