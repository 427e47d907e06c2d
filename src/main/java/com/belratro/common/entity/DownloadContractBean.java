/*
 * Stores one record of nine fields with plain setters; three getters turn missing text into an
 * empty string, and the rest return the stored value unchanged. The normalising getters use
 * TextUtils.isEmpty, so null and "" both come back as "", and callers can use the result without a
 * null check. The other string getters, such as getFile_path and getPicture, can still return
 * null.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class DownloadContractBean implements Serializable {

    private String buy_price;
    private String buy_time;
    private String comments_path;
    private String file_path;
    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private String industry_name;
    private String keywords;
    private String picture;
    private String type_name;

    public String getBuy_price() {
        return buy_price;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public String getComments_path() {
        // TextUtils.isEmpty is true for null or zero length, so a null field returns "" instead of
        // null.
        if (TextUtils.isEmpty(this.comments_path)){
            return "";
        }
        return comments_path;
    }

    public String getFile_path() {
        return file_path;
    }

    public int getId() {
        return id;
    }

    public String getIndustry_name() {
        // Same null-to-empty rule as getComments_path.
        if (TextUtils.isEmpty(industry_name)){
            return "";
        }
        return industry_name;
    }

    public String getKeywords() {
        // Unlike the name getters, this returns null when unset.
        return keywords;
    }

    public String getPicture() {
        return picture;
    }

    public String getType_name() {
        if (TextUtils.isEmpty(type_name)){
            return "";
        }
        return type_name;
    }

    public void setBuy_price(String buy_price) {
        this.buy_price = buy_price;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public void setComments_path(String comments_path) {
        this.comments_path = comments_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
