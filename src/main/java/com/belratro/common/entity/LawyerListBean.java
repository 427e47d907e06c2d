/*
 * One entry of a paged lawyer list, held in LawyerListEntity.data. getKeywords and getName return
 * "" for null so rows can show them unchecked; the other getters return fields as stored.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawyerListBean implements Serializable {
    /**
     * Read through getAbstract but written through setAbstractX; both touch this one field.
     */
    private String abstractX;
    private String area;
    private String avatar;
    private int id;
    private String keywords;
    private String license_no;
    private String name;
    private int serve_times;
    private String sub_name;
    /**
     * An int, so a missing value reads 0.
     */
    private int work_year;

    public String getAbstract() {
        return abstractX;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getKeywords() {
        // Null becomes "", so calling length() or split on the result cannot throw for an unset
        // value.
        if (null == keywords) {
            return "";
        }
        return keywords;
    }

    public String getLicense_no() {
        return license_no;
    }

    public String getName() {
        // Follows the same null-to-"" rule as getKeywords, and an empty string from input passes
        // through unchanged.
        if (null == name) {
            return "";
        }
        return name;
    }

    public int getServe_times() {
        return serve_times;
    }

    public String getSub_name() {
        return sub_name;
    }

    public int getWork_year() {
        return work_year;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public void setWork_year(int work_year) {
        this.work_year = work_year;
    }
}
