/*
 * Holds the extra profile details of the "my information" page as one serializable record, filled
 * through setters or by reflection from response data. Every string getter except getAddress turns
 * a null or empty value into an empty string, so views can show the result without a null check.
 * getAddress returns the field unchanged, and gender is a primitive int that is 0 until set.
 * Setters store values as given; the normalizing happens only when a value is read.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Description 我的页面-我的信息-更多信息 实体类
 */
public class UserMoreInfoEntity implements Serializable {

    /**
     * The only string field whose getter skips the empty-string normalization, so a missing
     * address reaches callers as null.
     */
    private String address;
    private String law_firm;
    private String practice_number;
    private String practice_date;
    private String lawyer_license;
    private String license;
    /**
     * Primitive int, so a record where gender was never set reads as 0 rather than as absent.
     */
    private int gender;
    private String birth_date;
    private String person_introduce;
    private String credit_code;
    private String establish_time;
    private String industry_id;
    private String scale;
    private String case_introduce;
    private String good_at;

    /**
     * Returns the field as stored, which may be null; callers that call methods on the result must
     * check for null first.
     */
    public String getAddress() {
        return address;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this returns "" in either case and
     * otherwise the stored text; for example null gives "", while "abc" gives "abc". The getters
     * for case_introduce through scale below follow the same pattern.
     */
    public String getBirth_date() {
        if (TextUtils.isEmpty(birth_date)){
            return "";
        }
        return birth_date;
    }

    public String getCase_introduce() {
        if (TextUtils.isEmpty(case_introduce)){
            return "";
        }
        return case_introduce;
    }

    public String getCredit_code() {
        if (TextUtils.isEmpty(credit_code)){
            return "";
        }
        return credit_code;
    }

    public String getEstablish_time() {
        if (TextUtils.isEmpty(establish_time)){
            return "";
        }
        return establish_time;
    }

    public int getGender() {
        return gender;
    }

    public String getGood_at() {
        if (TextUtils.isEmpty(good_at)){
            return "";
        }
        return good_at;
    }

    public String getIndustry_id() {
        if (TextUtils.isEmpty(industry_id)){
            return "";
        }
        return industry_id;
    }

    public String getLaw_firm() {
        if (TextUtils.isEmpty(law_firm)){
            return "";
        }
        return law_firm;
    }

    public String getLawyer_license() {
        if (TextUtils.isEmpty(lawyer_license)){
            return "";
        }
        return lawyer_license;
    }

    public String getLicense() {
        if (TextUtils.isEmpty(license)){
            return "";
        }
        return license;
    }

    public String getPerson_introduce() {
        if (TextUtils.isEmpty(person_introduce)){
            return "";
        }
        return person_introduce;
    }

    public String getPractice_date() {
        if (TextUtils.isEmpty(practice_date)){
            return "";
        }
        return practice_date;
    }

    public String getPractice_number() {
        if (TextUtils.isEmpty(practice_number)){
            return "";
        }
        return practice_number;
    }

    public String getScale() {
        if (TextUtils.isEmpty(scale)){
            return "";
        }
        return scale;
    }

    /**
     * Setters do no checking and store null or empty values as given; only the getters, except
     * getAddress, replace them with "".
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public void setCase_introduce(String case_introduce) {
        this.case_introduce = case_introduce;
    }

    public void setCredit_code(String credit_code) {
        this.credit_code = credit_code;
    }

    public void setEstablish_time(String establish_time) {
        this.establish_time = establish_time;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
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

    public void setPerson_introduce(String person_introduce) {
        this.person_introduce = person_introduce;
    }

    public void setPractice_date(String practice_date) {
        this.practice_date = practice_date;
    }

    public void setPractice_number(String practice_number) {
        this.practice_number = practice_number;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }
}
