/*
 * Describes one entry of a signing list: an Id, int join_type and state values, and join name,
 * main name and phone strings. Only getJoin_name and getJoin_phone map null or empty to "";
 * getMain_name and getId return stored values that may be null.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class SigningCenterUserListBean implements Serializable {

    /**
     * join_type and state are ints with no range checks; both read 0 until set.
     */
    private int join_type;
    private String Id;
    private int state;
    private String join_name;
    private String main_name;
    private String join_phone;

    public String getId() {
        return Id;
    }

    public String getJoin_name() {
        if (TextUtils.isEmpty(join_name)){
            return "";
        }
        return join_name;
    }

    public String getJoin_phone() {
        if (TextUtils.isEmpty(join_phone)){
            return "";
        }
        return join_phone;
    }

    public int getJoin_type() {
        return join_type;
    }

    public String getMain_name() {
        // Raw value, unlike join_name, so it may be null.
        return main_name;
    }

    public int getState() {
        return state;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setJoin_name(String join_name) {
        this.join_name = join_name;
    }

    public void setJoin_phone(String join_phone) {
        this.join_phone = join_phone;
    }

    public void setJoin_type(int join_type) {
        this.join_type = join_type;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public void setState(int state) {
        this.state = state;
    }
}
