/*
 * Maps a record whose JSON keys are in PascalCase onto camelCase fields through @SerializedName,
 * so the annotation text must match the payload exactly, including Totalamount and Statuz. Every
 * String getter turns null or empty into "", so callers need no null checks on text. The int
 * getters return the raw value, which stays 0 when the key is absent. Setters store values
 * unchanged, so this clean-up happens only on read.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DingSingleServiceEntity implements Serializable {

    /**
     * Gson matches these names case-sensitively, so a payload key spelled "id" or "corpId" would
     * leave the field unset.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("Code")
    private String code;
    @SerializedName("CorpId")
    private String corpId;
    /**
     * The int fields have no empty state: a missing key leaves 0, which callers cannot tell apart
     * from a real 0.
     */
    @SerializedName("VipTypes")
    private int vipTypes;
    @SerializedName("OrderType")
    private int orderType;
    @SerializedName("YearNum")
    private int yearNum;
    /**
     * Kept as a String, so the amount comes back exactly as sent, with no parsing or scaling,
     * unlike the BigDecimal amounts in the coupon types.
     */
    @SerializedName("Totalamount")
    private String totalamount;
    @SerializedName("AppUserId")
    private String appUserId;
    @SerializedName("UserInfoId")
    private String userInfoId;
    @SerializedName("Statuz")
    private int statuz;
    @SerializedName("DingCode")
    private String dingCode;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("VipFrom")
    private String vipFrom;
    /**
     * Both the end time and the end day are raw strings; nothing here parses dates, so their
     * format is whatever the server sends.
     */
    @SerializedName("OrderEndTime")
    private String orderEndTime;
    @SerializedName("OrderEndDay")
    private String orderEndDay;
    @SerializedName("VipEndTime")
    private String vipEndTime;

    /**
     * TextUtils.isEmpty is true for both null and length 0, so both give "". A string made only of
     * spaces is returned unchanged.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return id;
    }

    public String getCode() {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        return code;
    }

    public String getCorpId() {
        if (TextUtils.isEmpty(corpId)) {
            return "";
        }
        return corpId;
    }

    public int getVipTypes() {
        return vipTypes;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getYearNum() {
        return yearNum;
    }

    public String getTotalamount() {
        if (TextUtils.isEmpty(totalamount)) {
            return "";
        }
        return totalamount;
    }

    public String getAppUserId() {
        if (TextUtils.isEmpty(appUserId)) {
            return "";
        }
        return appUserId;
    }

    public String getUserInfoId() {
        if (TextUtils.isEmpty(userInfoId)) {
            return "";
        }
        return userInfoId;
    }

    public int getStatuz() {
        return statuz;
    }

    public String getDingCode() {
        if (TextUtils.isEmpty(dingCode)) {
            return "";
        }
        return dingCode;
    }

    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        return userName;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone;
    }

    public String getVipFrom() {
        if (TextUtils.isEmpty(vipFrom)) {
            return "";
        }
        return vipFrom;
    }

    public String getOrderEndTime() {
        if (TextUtils.isEmpty(orderEndTime)) {
            return "";
        }
        return orderEndTime;
    }

    public String getOrderEndDay() {
        if (TextUtils.isEmpty(orderEndDay)) {
            return "";
        }
        return orderEndDay;
    }

    public String getVipEndTime() {
        if (TextUtils.isEmpty(vipEndTime)) {
            return "";
        }
        return vipEndTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setVipTypes(int vipTypes) {
        this.vipTypes = vipTypes;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setYearNum(int yearNum) {
        this.yearNum = yearNum;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public void setStatuz(int statuz) {
        this.statuz = statuz;
    }

    public void setDingCode(String dingCode) {
        this.dingCode = dingCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVipFrom(String vipFrom) {
        this.vipFrom = vipFrom;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderEndDay(String orderEndDay) {
        this.orderEndDay = orderEndDay;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
