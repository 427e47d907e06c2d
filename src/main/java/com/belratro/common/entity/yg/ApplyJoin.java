/*
 * Serializable row for one join application: id, userName, mobile, applyTime as text, an int
 * applyStatus and its display name applyStatusName, each with a getter and a setter.
 */
package com.belratro.common.entity.yg;

import java.io.Serializable;
import java.util.List;

public class ApplyJoin implements Serializable {

    /**
     * Primitive int that reads 0 when unset. applyStatusName is a separate string, and this class
     * does not keep the two in step, so callers must set them together.
     */
    private int applyStatus;
    private String applyStatusName;
    private String applyTime;
    private String id;
    private String mobile;
    private String userName;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
