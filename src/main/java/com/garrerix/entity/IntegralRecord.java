/*
 * Holds one points-change record as a Serializable bean with snake_case fields. The three time
 * fields and share_user_id read back as an empty string rather than null. type is returned as
 * stored, and the int fields read 0 until set.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户积分变动记录表
 */
public class IntegralRecord implements Serializable {

    private String create_time;
    private String delete_time;
    private int id;
    private int integral;
    /**
     * Held as a String, unlike the int user_id, and reported as "" when null or empty.
     */
    private String share_user_id;
    private String type;
    private String update_time;
    private int user_id;

    public String getCreate_time() {
        // TextUtils.isEmpty treats null and "" alike, so callers can display or concatenate the
        // result without a null check.
        return TextUtils.isEmpty(create_time)?"":create_time;
    }

    public String getDelete_time() {
        return TextUtils.isEmpty(delete_time)?"":delete_time;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public String getShare_user_id() {
        return TextUtils.isEmpty(share_user_id)?"":share_user_id;
    }

    public String getType() {
        // Unlike the string getters around it, type is returned raw and may be null.
        return type;
    }

    public String getUpdate_time() {
        return TextUtils.isEmpty(update_time)?"":update_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setShare_user_id(String share_user_id) {
        this.share_user_id = share_user_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
