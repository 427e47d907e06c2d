/*
 * Gson-bound invitee entry with a user id, phone, real name and registration status, each returned
 * exactly as stored.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignEmpInvite implements Serializable {
    /**
     * The key is "app_userId" with a capital I, unlike "app_userid" in the contact row. Gson
     * matching is case-sensitive, so this exact spelling is required.
     */
    @SerializedName(value = "app_userId")
    private String appUserid;
    @SerializedName(value = "phone")
    private String phone;
    @SerializedName(value = "real_name")
    private String realName;
    /**
     * A boxed Integer, so it stays null when the key is absent. Unboxing it into an int then
     * throws NullPointerException, so check for null first.
     */
    @SerializedName(value = "status")
    private Integer status;

    public String getAppUserid() {
        return appUserid;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * 返回当前状态状态 0 未注册 1 已注册
     */
    public Integer getStatus() {
        return status;
    }

    public void setAppUserid(String appUserid) {
        this.appUserid = appUserid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
