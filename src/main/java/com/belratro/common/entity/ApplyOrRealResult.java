/*
 * Holds an admin name and an integer status. getAdminName can return null, and status reads 0 when
 * unset.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class ApplyOrRealResult implements Serializable {
    private String adminName;
    private int status;

    public String getAdminName() {
        return adminName;
    }

    public int getStatus() {
        return status;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
