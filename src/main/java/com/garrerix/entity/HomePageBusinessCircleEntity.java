/*
 * Holds a home page header made of avatar, name, id, enterprise_circle_autograph,
 * enterprise_circle_background and an int enterprise_message, together with one BasePage of items
 * of caller-chosen type T. The String getters return "" for null or empty values.
 * getEnterprise_message and getList return the stored values, so the page may be null. Because of
 * type erasure T cannot be seen at runtime, so the element type has to be supplied when
 * deserialising, for example with a Gson TypeToken.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import com.belratro.common.base.BasePage;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 企业圈主页实体类
 * </pre>
 */
public class HomePageBusinessCircleEntity<T> implements Serializable {
    private String avatar;
    private String enterprise_circle_autograph;

    public String getEnterprise_circle_autograph() {
        if (TextUtils.isEmpty(enterprise_circle_autograph)) {
            return "";
        }
        return enterprise_circle_autograph;
    }

    public String getEnterprise_circle_background() {
        if (TextUtils.isEmpty(enterprise_circle_background)) {
            return "";
        }
        return enterprise_circle_background;
    }

    /**
     * Returns the raw int, which is 0 when unset; numbers get no fallback like the "" used for
     * strings.
     */
    public int getEnterprise_message() {
        return enterprise_message;
    }

    private String enterprise_circle_background;
    private int enterprise_message;
    private String id;
    private String name;
    private BasePage<T> list;


    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            return "";
        }
        return avatar;
    }

    public String getId() {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return id;
    }

    /**
     * Returns the page as stored, which is null when the payload had no list.
     */
    public BasePage<T> getList() {
        return list;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEnterprise_circle_autograph(String enterprise_circle_autograph) {
        this.enterprise_circle_autograph = enterprise_circle_autograph;
    }

    public void setEnterprise_circle_background(String enterprise_circle_background) {
        this.enterprise_circle_background = enterprise_circle_background;
    }

    public void setEnterprise_message(int enterprise_message) {
        this.enterprise_message = enterprise_message;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(BasePage<T> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
