/*
 * Authenticated user profile with identity, contact, VIP, credit and account-state fields, filled
 * through setters or name-based mapping. The key logic sits in getId: when role is 3 it returns
 * im_id instead of id, while getOriginId always returns the raw id. Many String getters map null,
 * and for some also empty, to "". Others, such as getApp_group_button, getSign_info, getVip_info,
 * getVip_title and getWxappid, return the field as stored and may return null. agency_id starts as
 * "", so it reads "" even if nothing ever sets it.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AuthInfo implements Serializable {

    private String appid;
    private int coupon_amount;
    private int credit;
    private String email;
    private int fbt_status;
    private String id;
    private String im_id;
    private String name;
    private int need_verification;
    private int password_status;
    private String phone;
    /**
     * Besides being exposed, role changes which identifier getId returns.
     */
    private int role;
    private int status;
    private int user_class;
    private String vip_end_time;
    private int vip_id;
    private String vip_info;
    private String vip_start_time;
    private String avatar;
    private int convert_remains;
    private String fw_id;
    private String wxappid;
    private String app_fbt_title;
    /**
     * Because of this initializer, getAgency_id returns "" by default; only setAgency_id(null)
     * makes it return null.
     */
    private String agency_id = "";//渠道id
    private String vip_title;
    private String app_group_button;
    private String sign_info;

    public String getAgency_id() {
        return agency_id;
    }

    public String getApp_fbt_title() {
        if (TextUtils.isEmpty(app_fbt_title))
            return "";
        return app_fbt_title;
    }

    public String getApp_group_button() {
        return app_group_button;
    }

    /**
     * Unlike the TextUtils.isEmpty getters, this checks only null; both forms give "" for null and
     * for empty input.
     */
    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public int getConvert_remains() {
        return convert_remains;
    }

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public int getCredit() {
        return credit;
    }

    public String getEmail() {
        if (TextUtils.isEmpty(email))
            return "";
        return email;
    }

    public int getFbt_status() {
        return fbt_status;
    }

    public String getFw_id() {
        if (TextUtils.isEmpty(fw_id))
            return "";
        return fw_id;
    }

    /**
     * Role 3 substitutes the IM identifier. For example, role=3, id="100", im_id="u7" returns
     * "u7", while role=3 with im_id unset returns "" even though id is "100". Any other role
     * returns id, or "" when id is null or empty.
     */
    public String getId() {
        if (role == 3)
            return getIm_id();
        if (TextUtils.isEmpty(id))
            return "";
        return id;
    }

    public String getIm_id() {
        if (TextUtils.isEmpty(im_id))
            return "";
        return im_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getNeed_verification() {
        return need_verification;
    }

    /**
     * Role-independent access to the stored id, for callers that need it even when getId would
     * substitute im_id.
     */
    public String getOriginId() {
        if (TextUtils.isEmpty(id))
            return "";
        return id;
    }

    public int getPassword_status() {
        return password_status;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone))
            return "";
        return phone;
    }

    public int getRole() {
        return role;
    }

    /**
     * No null guard here, unlike most String getters in this class.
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

    /**
     * VIP start and end times stay raw strings and are not parsed or compared here; null reads
     * back as "".
     */
    public String getVip_end_time() {
        return vip_end_time == null ? "" : vip_end_time;
    }

    public int getVip_id() {
        return vip_id;
    }

    public String getVip_info() {
        return vip_info;
    }

    public String getVip_start_time() {
        return vip_start_time == null ? "" : vip_start_time;
    }

    public String getVip_title() {
        return vip_title;
    }

    public String getWxappid() {
        return wxappid;
    }

    public void setAgency_id(String agency_id) {
        this.agency_id = agency_id;
    }

    public void setApp_fbt_title(String app_fbt_title) {
        this.app_fbt_title = app_fbt_title;
    }

    public void setApp_group_button(String app_group_button) {
        this.app_group_button = app_group_button;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConvert_remains(int convert_remains) {
        this.convert_remains = convert_remains;
    }

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbt_status(int fbt_status) {
        this.fbt_status = fbt_status;
    }

    public void setFw_id(String fw_id) {
        this.fw_id = fw_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_verification(int need_verification) {
        this.need_verification = need_verification;
    }

    public void setPassword_status(int password_status) {
        this.password_status = password_status;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Changing role changes the result of getId immediately, since getId reads role on every call.
     */
    public void setRole(int role) {
        this.role = role;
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

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }
}
