/*
 * Holds registration or password-reset form data as strings: phone, verification code, name, new
 * password, app id and province, city and district ids. Every getter returns "" instead of null,
 * so callers can put the values straight into request parameters. The setters store the input
 * unchanged, and the fallback is applied only when a value is read.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class RegisterEntity implements Serializable {

    private String appid;
    private String city_id;
    private String code;
    private String district_id;
    private String name;
    private String new_password;
    private String phone;
    private String province_id;

    public String getAppid() {
        // TextUtils.isEmpty is true for both null and "", and both cases return "". So the result
        // is the same as a plain null check, just as in getCode.
        return TextUtils.isEmpty(appid) ? "" : appid;
    }

    public String getCity_id() {
        return TextUtils.isEmpty(city_id) ? "" : city_id;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getDistrict_id() {
        return TextUtils.isEmpty(district_id) ? "" : district_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNew_password() {
        return new_password == null ? "" : new_password;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getProvince_id() {
        return TextUtils.isEmpty(province_id) ? "" : province_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }
}
