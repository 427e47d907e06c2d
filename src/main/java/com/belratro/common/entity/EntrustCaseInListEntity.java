/*
 * Holds one row of eleven fields, where six string getters turn missing text into "" and the
 * remaining getters return the raw field. The normalising getters all follow one pattern:
 * TextUtils.isEmpty catches both null and zero-length values and returns "". getContract_file is
 * the only string getter without that guard, so it alone among the strings can return null. The
 * int fields default to 0 when unset.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class EntrustCaseInListEntity implements Serializable {

    private String city_name;
    private String content;
    private String contract_file;
    private String create_time;
    private String district_name;
    private int id;
    /**
     * offer_max and offer_min are separate ints with no check that min does not exceed max; both
     * read 0 when never set.
     */
    private int offer_max;
    private int offer_min;
    private String province_name;
    private int status;
    private String type_name;

    public String getCity_name() {
        // Null or empty returns "", so string concatenation with this value never produces the
        // text "null".
        if (TextUtils.isEmpty(this.city_name)){
            return "";
        }
        return city_name;
    }

    public String getContent() {
        if (TextUtils.isEmpty(this.content)){
            return "";
        }
        return content;
    }

    public String getContract_file() {
        // Unlike the neighbouring getters, there is no empty-string guard here, so an unset file
        // reads as null.
        return contract_file;
    }

    public String getCreate_time() {
        if (TextUtils.isEmpty(this.create_time)){
            return "";
        }
        return create_time;
    }

    public String getDistrict_name() {
        if (TextUtils.isEmpty(this.district_name)){
            return "";
        }
        return district_name;
    }

    public int getId() {
        return id;
    }

    public int getOffer_max() {
        return offer_max;
    }

    public int getOffer_min() {
        return offer_min;
    }

    public String getProvince_name() {
        if (TextUtils.isEmpty(this.province_name)){
            return "";
        }
        return province_name;
    }

    public int getStatus() {
        return status;
    }

    public String getType_name() {
        if (TextUtils.isEmpty(this.type_name)){
            return "";
        }
        return type_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContract_file(String contract_file) {
        this.contract_file = contract_file;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOffer_max(int offer_max) {
        this.offer_max = offer_max;
    }

    public void setOffer_min(int offer_min) {
        this.offer_min = offer_min;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
