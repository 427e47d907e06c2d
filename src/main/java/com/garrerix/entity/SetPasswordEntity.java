/*
 * Wraps a single appid string whose getter maps null or "" to "".
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SetPasswordEntity implements Serializable {

    private String appid;

    public String getAppid () {
        if (TextUtils.isEmpty(appid))
            return "";
        return appid;
    }

    public void setAppid (String appid) {
        this.appid = appid;
    }
}
