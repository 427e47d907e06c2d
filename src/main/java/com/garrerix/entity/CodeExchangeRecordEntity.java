/*
 * Holds one redemption-code exchange record, with ints for id, user, type and status and strings
 * for the code, type name and times. Each String getter turns null or "" into "", while the int
 * getters return 0 for values never set.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 兑换码兑换记录
 */
public class CodeExchangeRecordEntity implements Serializable {

    private int id;
    private int user_id;
    private String code;
    /**
     * type is numeric while type_name carries its text; nothing here keeps the two in step.
     */
    private int type;
    private int status;
    private String type_name;
    private String use_time;
    private String create_time;
    private String update_time;
    /**
     * Unlike in ChangeListEntity, delete_time here is a String, so getDelete_time can fall back to
     * "".
     */
    private String delete_time;

    public String getCode() {
        if (TextUtils.isEmpty(code)) return "";
        return code;
    }

    public String getCreate_time() {
        if (TextUtils.isEmpty(create_time)) return "";
        return create_time;
    }

    public String getDelete_time() {
        if (TextUtils.isEmpty(delete_time)) return "";
        // An empty result can mean either no delete time or a blank one; the two cannot be told
        // apart.
        return delete_time;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        if (TextUtils.isEmpty(type_name)) return "";
        return type_name;
    }

    public String getUpdate_time() {
        if (TextUtils.isEmpty(update_time)) return "";
        return update_time;
    }

    public String getUse_time() {
        if (TextUtils.isEmpty(use_time)) return "";
        return use_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
