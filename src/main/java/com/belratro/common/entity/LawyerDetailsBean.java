/*
 * Holds the same lawyer profile properties as LawyerDetailBean, but under snake-case names. Only
 * getCase_info normalizes its value; every other getter may return null for strings and 0 for ints
 * when unset.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LawyerDetailsBean implements Serializable {
    /**
     * Named abstracts here, while LawyerDetailBean uses abstractX for the matching text.
     */
    private String abstracts;
    private String area;
    private String avatar;
    private String case_info;
    private String create_time;
    private int id;
    private String keywords;
    private String license_no;
    private String name;
    private int serve_times;
    private int show_index;
    private String sub_name;
    private String user_info;
    private int work_year;

    public String getAbstracts() {
        return abstracts;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this getter never returns null: null gives
     * "", and "x" gives "x". Callers can concatenate the result or take its length without a
     * check.
     */
    public String getCase_info() {
        if (TextUtils.isEmpty(case_info)) {
            return "";
        } else {
            return case_info;
        }
    }

    /**
     * A raw string; any comparison or parsing happens at the caller.
     */
    public String getCreate_time() {
        return create_time;
    }

    /**
     * A primitive, so an unset id reads 0 and cannot be told apart from a real id of 0.
     */
    public int getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLicense_no() {
        return license_no;
    }

    public String getName() {
        return name;
    }

    public int getServe_times() {
        return serve_times;
    }

    /**
     * No ordering is applied here; any sort by this value happens at the caller.
     */
    public int getShow_index() {
        return show_index;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getUser_info() {
        return user_info;
    }

    public int getWork_year() {
        return work_year;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCase_info(String case_info) {
        this.case_info = case_info;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServe_times(int serve_times) {
        this.serve_times = serve_times;
    }

    public void setShow_index(int show_index) {
        this.show_index = show_index;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public void setWork_year(int work_year) {
        this.work_year = work_year;
    }
}
