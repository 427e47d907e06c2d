/*
 * Serializable carrier of a business, name and phone, all set at construction. Each getter turns a
 * null or empty field into an empty string, so readers never get null.
 */
package com.garrerix.signature.event;

import android.text.TextUtils;

import java.io.Serializable;

public class AddBusinessJoinEvent implements Serializable {

    private String business, name, phone;

    public AddBusinessJoinEvent(String business, String name, String phone) {
        this.business = business;
        this.name = name;
        this.phone = phone;
    }

    public String getBusiness() {
        if (TextUtils.isEmpty(business)) {
            return "";
        }
        return business;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        return phone;
    }
}
