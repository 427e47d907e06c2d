/*
 * Holds a user's profile as private fields with one getter and one setter each, and implements
 * Serializable so instances can be written with Java serialization. The getters differ in how they
 * treat missing text. Avatar, the city, district and province id and name, email, fw_id and name
 * return "" in place of null. Birth_date and enterprise_circle_autograph go through
 * TextUtils.isEmpty. Every other getter returns the stored value, which may be null. No method
 * depends on another, and no call order is required.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @description 个人信息实体
 **/
public class UserMessageEntity implements Serializable {
    /**
     * String fields start as null and int fields as 0 until a setter runs; nothing here assigns
     * them otherwise.
     */
    private String  address;
    private String  agency_id;
    private String  agency_name;
    private String  avatar;
    private String  birth_date;
    private String  city_id;
    private String  city_name;
    private String  company_name;
    private String  company_tax;
    private String  create_time;
    /**
     * A primitive int reads 0 when never set, so an unset credit cannot be told apart from a real
     * zero; the same holds for gender, total_consume, user_class and both video counts.
     */
    private int     credit;
    private String  district_id;
    private String  district_name;
    private String  email;
    private String  enterprise_circle_autograph;
    private String  establish_time;
    private String  fw_id;
    private int     gender;
    private String  last_login_time;
    private String  name;
    private String  note;
    private String  other_info;
    private String  phone;
    private String  province_id;
    private String  province_name;
    private int     total_consume;
    private String  upper_agency;
    private int     user_class;
    private int     video_chat_times;
    private int     video_times;
    private String  vip_end_time;
    private String  vip_name;

    /**
     * Returns the raw field, so callers must handle null here, unlike getCity_name or getEmail.
     */
    public String getAddress() { return address; }
    public String getAgency_id() { return agency_id; }
    public String getAgency_name() { return agency_name; }
    /**
     * Only null is mapped to "", and a stored "" comes back unchanged, so callers testing for a
     * missing avatar should test for empty, not null.
     */
    public String getAvatar() { return avatar == null ? "" : avatar ; }

    public String getBirth_date() {
        // TextUtils.isEmpty is true for both null and "", and either case yields ""; since ""
        // would be returned anyway, the practical effect is replacing null.
        if (TextUtils.isEmpty(birth_date)) return "";
        return birth_date;
    }

    /**
     * The location getters from here through getProvince_name check only for null, so the result
     * is never null but may be "".
     */
    public String getCity_id() { return city_id ==null ? "": city_id; }
    public String getCity_name() { return city_name ==null ? "": city_name; }
    /**
     * The company fields and create_time are returned as stored, null included.
     */
    public String getCompany_name() { return company_name; }
    public String getCompany_tax() { return company_tax; }
    public String getCreate_time() { return create_time; }
    public int getCredit() { return credit; }
    public String getDistrict_id() { return district_id ==null ? "": district_id; }
    public String getDistrict_name() { return district_name ==null ? "": district_name; }
    public String getEmail() { return email == null ? "": email; }

    public String getEnterprise_circle_autograph() {
        if (TextUtils.isEmpty(enterprise_circle_autograph)) return "";
        return enterprise_circle_autograph;
    }

    public String getEstablish_time() { return establish_time; }
    public String getFw_id() { return fw_id ==null ? "" : fw_id; }
    public int getGender() { return gender; }
    public String getLast_login_time() { return last_login_time; }
    public String getName() {
        return  name == null ? "" : name;
    }
    /**
     * Note, other_info, phone, upper_agency and the VIP fields are returned raw and may be null.
     */
    public String getNote() { return note; }
    public String getOther_info() { return other_info; }
    public String getPhone() { return phone; }
    public String getProvince_id() {  return province_id ==null ? "": province_id; }
    public String getProvince_name() { return province_name ==null ? "": province_name; }
    public int getTotal_consume() { return total_consume; }
    public String getUpper_agency() { return upper_agency; }
    public int getUser_class() { return user_class; }
    public int getVideo_chat_times() { return video_chat_times; }
    public int getVideo_times() { return video_times; }
    public String getVip_end_time() { return vip_end_time; }
    public String getVip_name() { return vip_name; }

    /**
     * Setters store the argument as given, null included; a null set here is hidden again by the
     * getters above that default to "", but not by the raw ones.
     */
    public void setAddress(String address) { this.address = address; }
    public void setAgency_id(String agency_id) { this.agency_id = agency_id; }
    public void setAgency_name(String agency_name) { this.agency_name = agency_name; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setBirth_date(String birth_date) { this.birth_date = birth_date; }
    public void setCity_id(String city_id) { this.city_id = city_id; }
    public void setCity_name(String city_name) { this.city_name = city_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public void setCompany_tax(String company_tax) { this.company_tax = company_tax; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public void setCredit(int credit) { this.credit = credit; }
    public void setDistrict_id(String district_id) { this.district_id = district_id; }
    public void setDistrict_name(String district_name) { this.district_name = district_name; }
    public void setEmail(String email) { this.email = email; }
    public void setEnterprise_circle_autograph(String enterprise_circle_autograph) { this.enterprise_circle_autograph = enterprise_circle_autograph; }
    public void setEstablish_time(String establish_time) { this.establish_time = establish_time; }
    public void setFw_id(String fw_id) { this.fw_id = fw_id; }
    public void setGender(int gender) { this.gender = gender; }
    public void setLast_login_time(String last_login_time) { this.last_login_time = last_login_time; }
    public void setName(String name) { this.name = name; }
    public void setNote(String note) { this.note = note; }
    public void setOther_info(String other_info) { this.other_info = other_info;
    }
    public void setPhone(String phone) { this.phone = phone; }
    public void setProvince_id(String province_id) { this.province_id = province_id; }
    public void setProvince_name(String province_name) { this.province_name = province_name; }
    public void setTotal_consume(int total_consume) { this.total_consume = total_consume; }
    public void setUpper_agency(String upper_agency) { this.upper_agency = upper_agency; }
    public void setUser_class(int user_class) { this.user_class = user_class; }
    public void setVideo_chat_times(int video_chat_times) { this.video_chat_times = video_chat_times; }
    public void setVideo_times(int video_times) { this.video_times = video_times; }
    public void setVip_end_time(String vip_end_time) { this.vip_end_time = vip_end_time; }
    public void setVip_name(String vip_name) { this.vip_name = vip_name; }

}
