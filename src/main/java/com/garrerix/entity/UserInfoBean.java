/*
 * Holds a user's avatar, enterprise circle autograph and background, name and int id. Each string
 * getter maps null or "" to "", so these values can be displayed without a null check. The id
 * reads as 0 when unset.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String avatar;
    private String enterprise_circle_autograph;
    private String enterprise_circle_background;
    private int id;
    private String name;

    /**
     * The same guard is used on every string getter in this class, so an empty avatar and a
     * missing one both give "".
     */
    public String getAvatar () {
        if (TextUtils.isEmpty(avatar))
            return "";
        return avatar;
    }

    public String getEnterprise_circle_autograph () {
        if (TextUtils.isEmpty(enterprise_circle_autograph))
            return "";
        return enterprise_circle_autograph;
    }

    public String getEnterprise_circle_background () {
        if (TextUtils.isEmpty(enterprise_circle_background))
            return "";
        return enterprise_circle_background;
    }

    /**
     * Returned raw; an id that was never set reads as 0.
     */
    public int getId () {
        return id;
    }

    public String getName () {
        if (TextUtils.isEmpty(name))
            return "";
        return name;
    }

    public void setAvatar (String avatar) {
        this.avatar = avatar;
    }

    public void setEnterprise_circle_autograph (String enterprise_circle_autograph) {
        this.enterprise_circle_autograph = enterprise_circle_autograph;
    }

    public void setEnterprise_circle_background (String enterprise_circle_background) {
        this.enterprise_circle_background = enterprise_circle_background;
    }

    public void setId (int id) {
        this.id = id;
    }

    public void setName (String name) {
        this.name = name;
    }
}
