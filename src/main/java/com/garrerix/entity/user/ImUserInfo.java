/*
 * Holds one chat user's profile (ids, name, region, avatar, service type, phone and gender) as a
 * Serializable record whose getters partly normalize missing values. Two ids coexist: getId hands
 * out the im_id value while getOriginId hands out the id value, so callers pick an id by choosing
 * a getter, not by field name. The name, fw_id, avatar and phone getters turn null into an empty
 * string, while the region getters and getIm_id pass null through.
 */
package com.garrerix.entity.user;

import android.text.TextUtils;

import java.io.Serializable;

public class ImUserInfo implements Serializable {


    /**
     * id : 用户id
     * im_id : 聊天id
     * name : 客户名称
     * city_name : 城市名称
     * city_id : 城市id
     * province_name : 省名称
     * province_id : 省id
     * avatar : 头像
     * fw_id : 服务类型id
     * phone : 电话
     * gender: 性别（0:未知、1:男、2:女）
     * district_id : 区（县）id
     * district_name : 区（县）名称
     */

    private String id;
    private String im_id;
    private String name;
    private String city_name;
    private String city_id;
    private String province_name;
    private String province_id;
    private String avatar;
    private String fw_id;
    private String phone;
    private int gender;
    private String district_id;
    private String district_name;

    /**
     * Returns im_id, not id, so a value stored with setId is never seen here. When im_id is null
     * this yields "".
     */
    public String getId() {
        return im_id == null ? "" : im_id;
    }

    /**
     * Reads the id field that setId writes; null and "" both come back as "".
     */
    public String getOriginId() {
        if (TextUtils.isEmpty(id))
            return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike getName, the city, province and district getters return the stored value unchanged,
     * so callers must expect null.
     */
    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar))
            return "";
        else
            return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFw_id() {
        return fw_id == null ? "" : fw_id;
    }

    public void setFw_id(String fw_id) {
        this.fw_id = fw_id;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone))
            return "";
        return phone;

    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns 0 when the field was never set, which the field comment lists as unknown.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }
}
