/*
 * Holds one user's profile and account figures as a Serializable bean whose fields are filled
 * through setters and read through getters, with no logic beyond null handling. Int fields left
 * unset read as 0. Most String getters turn null into "" so callers can use the result directly,
 * while getClientid, getId and getSign_info return the stored value as is and can return null.
 * Setters store what they are given with no checks.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Java serialization writes every field below, since none is transient or static.
 */
public class MineEntity implements Serializable{


    private int status;

    private int order_amount;

    private int coupon_amount;

    private int gender;
    private String name;

    private int enterprise_message;

    private String appid;

    private String openid;

    private int vip_id;
    private String vip_title;
    private String vip_icon;

    private String vip_start_time;

    private String vip_end_time;

    private String vip_info;

    private int credit;

    private String email;

    private String id;

    private int convert_remains;

    private String avatar;

    private int user_class;

    private String sign_info;

    private int coupons_number;

    private String clientid;

    private String phone;

    private String wx_name;

    /**
     * This null check and the TextUtils.isEmpty check in getters such as getName give the same
     * result: null and "" both come back as "", and any other string is returned unchanged.
     */
    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    /**
     * No null guard, so a clientid that was never set comes back as null and callers must check it
     * before calling methods on it.
     */
    public String getClientid() {
        return clientid;
    }

    public int getConvert_remains() {
        return convert_remains;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public int getCoupons_number() {
        return coupons_number;
    }

    public int getCredit() {
        return credit;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public int getEnterprise_message() {
        return enterprise_message;
    }

    public int getGender() {
        return gender;
    }

    /**
     * The id is a String here, not an int, and is returned without a null guard.
     */
    public String getId() {
        return id;
    }

    /**
     * TextUtils is an Android framework class, so this getter and the other isEmpty-based getters
     * need the Android runtime or a test setup that supplies it.
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getOpenid() {
        return TextUtils.isEmpty(openid) ? "" : openid;
    }

    public int getOrder_amount() {
        return order_amount;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    /**
     * Like getClientid and getId, this returns null when sign_info was never set.
     */
    public String getSign_info() {
        return sign_info;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_class() {
        return user_class;
    }

    public String getVip_end_time() {
        return vip_end_time == null ? "" : vip_end_time;
    }

    public String getVip_icon() {
        return TextUtils.isEmpty(vip_icon) ? "" : vip_icon;
    }

    public int getVip_id() {
        return vip_id;
    }

    public String getVip_info() {
        return vip_info == null ? "" : vip_info;
    }

    /**
     * Start and end times stay as the raw strings given to the setters; nothing here parses or
     * compares them, and an unset value reads as "".
     */
    public String getVip_start_time() {
        return vip_start_time == null ? "" : vip_start_time;
    }

    public String getVip_title() {
        return vip_title == null ? "" : vip_title;
    }

    public String getWx_name() {
        return TextUtils.isEmpty(wx_name) ? "" : wx_name;
    }

    /**
     * Setters accept null; the matching getter decides whether null is exposed or replaced by "".
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setConvert_remains(int convert_remains) {
        this.convert_remains = convert_remains;
    }

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setCoupons_number(int coupons_number) {
        this.coupons_number = coupons_number;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterprise_message(int enterprise_message) {
        this.enterprise_message = enterprise_message;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOrder_amount(int order_amount) {
        this.order_amount = order_amount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSign_info(String sign_info) {
        this.sign_info = sign_info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_class(int user_class) {
        this.user_class = user_class;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public void setVip_info(String vip_info) {
        this.vip_info = vip_info;
    }

    public void setVip_start_time(String vip_start_time) {
        this.vip_start_time = vip_start_time;
    }

    public void setVip_title(String vip_title) {
        this.vip_title = vip_title;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }
}
