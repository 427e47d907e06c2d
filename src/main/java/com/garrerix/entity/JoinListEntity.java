/*
 * Holds one member of a countersign group as plain Strings. Every getter returns "" for a null
 * field, so none of them returns null. join_type is kept as a String here, whereas JoinsBean holds
 * it as an int, so values moved between the two need converting.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * 会签组成员
 */
public class JoinListEntity implements Serializable {

    private String join_name;
    private String join_part;
    private String join_phone;
    private String join_type;
    private String main_name;
    private String seal;
    /**
     * Stored as text, so any numeric ordering has to parse it; string comparison puts "10" before
     * "2".
     */
    private String sign_order;

    public String getJoin_name() {
        return join_name == null ? "" : join_name;
    }

    public String getJoin_part() {
        return join_part == null ? "" : join_part;
    }

    public String getJoin_phone() {
        return join_phone == null ? "" : join_phone;
    }

    public String getJoin_type() {
        return join_type == null ? "" : join_type;
    }

    public String getMain_name() {
        return main_name == null ? "" : main_name;
    }

    public String getSeal() {
        return seal == null ? "" : seal;
    }

    public String getSign_order() {
        return sign_order == null ? "" : sign_order;
    }

    public void setJoin_name(String join_name) {
        this.join_name = join_name;
    }

    public void setJoin_part(String join_part) {
        this.join_part = join_part;
    }

    public void setJoin_phone(String join_phone) {
        this.join_phone = join_phone;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public void setSign_order(String sign_order) {
        this.sign_order = sign_order;
    }
}
