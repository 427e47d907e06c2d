/*
 * A serializable device-login record whose fields are bound to snake_case JSON keys by Gson
 * @SerializedName annotations. The getters for brand, login address and login time turn null or
 * empty into "". The other string getters return the stored value, which may be null.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyDeviceEntity implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    /**
     * A primitive int, so a JSON document without "type" leaves it at 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("login_time")
    private String loginTime;
    @SerializedName("login_address")
    private String loginAddress;
    @SerializedName("device")
    private String device;
    /**
     * The JSON key and the field name are the same lowercase word, unlike the other multi-word
     * keys here.
     */
    @SerializedName("devicebrand")
    private String devicebrand;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("delete_time")
    private String deleteTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public String getDevice() {
        return device;
    }

    public String getDevicebrand() {
        // TextUtils.isEmpty is true for both null and "", so either case yields "" and display
        // code never sees null.
        return TextUtils.isEmpty(devicebrand) ? "" : devicebrand;
    }

    public String getId() {
        return id;
    }

    public String getLoginAddress() {
        return TextUtils.isEmpty(loginAddress) ? "" : loginAddress;
    }

    public String getLoginTime() {
        return TextUtils.isEmpty(loginTime) ? "" : loginTime;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        // Unlike getLoginTime, this returns null when the value was never set.
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevicebrand(String devicebrand) {
        this.devicebrand = devicebrand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginAddress(String loginAddress) {
        this.loginAddress = loginAddress;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
