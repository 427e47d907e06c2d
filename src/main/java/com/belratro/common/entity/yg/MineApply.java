/*
 * Serializable record of one application: companyName, applyTime as text, an int applyStatus and a
 * separate applyStatusName string, each with a getter and a setter.
 */
package com.belratro.common.entity.yg;

import java.io.Serializable;
import java.util.List;

public class MineApply implements Serializable {

    /**
     * The status code and its name are set independently; this class does not derive one from the
     * other.
     */
    private int applyStatus;
    private String applyStatusName;
    private String applyTime;
    private String companyName;

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

}
