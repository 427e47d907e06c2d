/*
 * Company profile: appid, avatar, location ids, credit code, establish time, industry, license,
 * name, scale and user class, all stored as strings. Getters for avatar, credit code, establish
 * time, license, name, province id and scale return "" for null. getAppid, getCity_id,
 * getDistrict_id, getIndustry_id and getUser_class return the stored value and may return null.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BusinessMessageEntity implements Serializable {

    private String appid;
    private String avatar;
    /**
     * Location and industry ids are strings, not numbers, so no numeric parsing happens here.
     */
    private String city_id;
    private String credit_code;
    private String district_id;
    private String establish_time;
    private String industry_id;
    private String license;
    private String name;
    private String province_id;
    private String scale;
    /**
     * Held as a String here, whereas AuthInfo declares its user_class as an int.
     */
    private String user_class;

    public String getAppid() {
        return appid;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    /**
     * No null guard, unlike getProvince_id; city and district ids may come back null.
     */
    public String getCity_id() {
        return city_id;
    }

    /**
     * Uses TextUtils.isEmpty rather than a null check; both give "" for null and for empty input.
     */
    public String getCredit_code() {
        if (TextUtils.isEmpty(credit_code))
            return "";
        return credit_code;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getEstablish_time() {
        return establish_time == null ? "" : establish_time;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getLicense() {
        return license == null ? "" : license;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * The only location id with a null guard.
     */
    public String getProvince_id() {
        return province_id == null ? "" : province_id;
    }

    public String getScale() {
        return scale == null ? "" : scale;
    }

    /**
     * No null guard; returns null when unset.
     */
    public String getUser_class() {
        return user_class;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCredit_code(String credit_code) {
        this.credit_code = credit_code;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setEstablish_time(String establish_time) {
        this.establish_time = establish_time;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setUser_class(String user_class) {
        this.user_class = user_class;
    }
}
