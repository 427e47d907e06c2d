/*
 * Holds a lawyer's profile and certification fields as strings. Getters follow three patterns:
 * some test only for null, some use TextUtils.isEmpty, and appid, city_id, district_id, namename
 * and user_class return the field as stored. The first two kinds give the same outcome, since both
 * map null to "" and leave "" as "", so no normalizing getter returns null. Setters store values
 * unchanged, including null.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LawyerMessageEntity implements Serializable {
    private String appid;
    private String avatar;
    private String case_introduce;
    /**
     * The city and district ids come back raw and may be null, unlike province_id, whose getter
     * substitutes "".
     */
    private String city_id;
    private String district_id;
    private String gender;
    private String good_at;
    private String law_firm;
    private String lawyer_license;
    private String license;
    private String name;
    /**
     * A separate field from name; getNamename does not fall back to name.
     */
    private String namename;
    private String person_introduce;
    /**
     * Held as text with no date parsing; getPractice_date yields "" when it is null.
     */
    private String practice_date;
    private String practice_number;
    private String province_id;
    private String user_class;
    /**
     * A String, not an int, so numeric use needs parsing; getYears gives "" for null.
     */
    private String years;

    public String getAppid() {
        // Returned raw, so it is null when unset.
        return appid;
    }

    public String getAvatar() {
        // Null gives ""; any other value, "" included, passes through unchanged.
        if (null == avatar) {
            return "";
        }
        return avatar;
    }

    public String getCase_introduce() {
        // isEmpty covers both null and "", so null yields "" and "abc" yields "abc".
        if (TextUtils.isEmpty(case_introduce)) {
            return "";
        } else {
            return case_introduce;
        }
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getGender() {
        if (null == gender) {
            return "";
        }
        return gender;
    }

    public String getGood_at() {
        if (TextUtils.isEmpty(good_at)) {
            return "";
        } else {
            return good_at;
        }
    }

    public String getLaw_firm() {
        if (TextUtils.isEmpty(law_firm)) {
            return "";
        } else {
            return law_firm;
        }
    }

    public String getLawyer_license() {
        if (TextUtils.isEmpty(lawyer_license)) {
            return "";
        } else {
            return lawyer_license;
        }
    }

    public String getLicense() {
        if (null == license) {
            return "";
        }
        return license;
    }

    public String getName() {
        if (null == name) {
            return "";
        }
        return name;
    }

    public String getNamename() {

        return namename;
    }

    public String getPerson_introduce() {
        if (TextUtils.isEmpty(person_introduce)) {
            return "";
        } else {
            return person_introduce;
        }
    }

    public String getPractice_date() {
        if (TextUtils.isEmpty(practice_date)) {
            return "";
        } else {
            return practice_date;
        }
    }

    public String getPractice_number() {
        if (TextUtils.isEmpty(practice_number)) {
            return "";
        } else {
            return practice_number;
        }
    }

    public String getProvince_id() {
        // A null-only check: an input of "" passes through as "", the same outcome as the isEmpty
        // getters.
        if (null == province_id) {
            return "";
        }
        return province_id;
    }

    public String getUser_class() {
        // No default is applied, so null is possible.
        return user_class;
    }

    public String getYears() {
        if (null == years) {
            return "";
        }
        return years;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCase_introduce(String case_introduce) {
        this.case_introduce = case_introduce;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public void setLaw_firm(String law_firm) {
        this.law_firm = law_firm;
    }

    public void setLawyer_license(String lawyer_license) {
        this.lawyer_license = lawyer_license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamename(String namename) {
        this.namename = namename;
    }

    public void setPerson_introduce(String person_introduce) {
        this.person_introduce = person_introduce;
    }

    public void setPractice_date(String practice_date) {
        this.practice_date = practice_date;
    }

    public void setPractice_number(String practice_number) {
        this.practice_number = practice_number;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setUser_class(String user_class) {
        this.user_class = user_class;
    }

    public void setYears(String years) {
        this.years = years;
    }
}
