/*
 * Holds one package offer with every field kept as a string, including the prices, the count and
 * the enable flag, so no number parsing happens here. Title and both prices read back as "" when
 * null or empty, while the other getters can return null.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Combo implements Serializable {
    private String createtime;
    private String discount_price;
    private String id;
    private String isenable;
    private String number;
    private String original_price;
    private String title;
    private String type;
    private String validity;

    public String getCreatetime() {
        return createtime;
    }

    public String getDiscount_price() {
        // TextUtils.isEmpty is true for both null and "", so both cases collapse to "" and callers
        // can use the value without a null check.
        if(TextUtils.isEmpty(discount_price)){
            return "";
        }
        return discount_price;
    }

    public String getId() {
        return id;
    }

    public String getIsenable() {
        return isenable;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Prices stay text, so any arithmetic or comparison with discount_price needs parsing by the
     * caller, and "" means the value was missing.
     */
    public String getOriginal_price() {
        if(TextUtils.isEmpty(original_price)){
            return "";
        }
        return original_price;
    }

    public String getTitle() {
        if(TextUtils.isEmpty(title)){
            return "";
        }
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValidity() {
        return validity;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsenable(String isenable) {
        this.isenable = isenable;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

}
