/*
 * Serializable holder of a name and a phone fixed at construction; both getters turn a null or
 * empty value into an empty string.
 */
package com.garrerix.signature.event;

import android.text.TextUtils;

import java.io.Serializable;

public class AddUserJoinEvent implements Serializable {

    private String name,phone;

    public AddUserJoinEvent(String name, String phone) {
        this.name = name;
        this.phone = phone;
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
