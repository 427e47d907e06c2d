/*
 * Holds one sign string; its getter returns an empty string whenever the stored value is null or
 * empty.
 */
package com.garrerix.event;

import android.text.TextUtils;

import java.io.Serializable;

public class UpdateCircleMessageEvent implements Serializable {
    private String sign;

    public UpdateCircleMessageEvent(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        if (TextUtils.isEmpty(sign)) {
            return "";
        }
        return sign;
    }
}
