/*
 * Holds one list entry, with a name, an icon, counts and timestamps, as a Serializable bean filled
 * through setters. Every String getter returns "" for null or empty, so none of them returns null,
 * and the int fields read as 0 until set.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class NumberListBean implements Serializable {

    private String create_time;

    /**
     * surplus_quantity, exchange_times and integral are independent ints; no method here derives
     * one from another or keeps any of them non-negative.
     */
    private int surplus_quantity;

    private String delete_time;

    private String update_time;

    private int exchange_times;

    private int integral;

    /**
     * This id is an int, unlike the String ids in MineEntity and MsgNoticeEntity.
     */
    private int id;

    private String icon;

    private int status;
    private String name;

    public String getCreate_time() {
        return TextUtils.isEmpty(create_time) ? "" : create_time;
    }

    /**
     * An unset delete_time reads as "", so a check for deletion means testing for an empty string,
     * not for null.
     */
    public String getDelete_time() {
        return TextUtils.isEmpty(delete_time) ? "" : delete_time;
    }

    public int getExchange_times() {
        return exchange_times;
    }

    public String getIcon() {
        return TextUtils.isEmpty(icon) ? "" : icon;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplus_quantity() {
        return surplus_quantity;
    }

    public String getUpdate_time() {
        return TextUtils.isEmpty(update_time) ? "" : update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setExchange_times(int exchange_times) {
        this.exchange_times = exchange_times;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplus_quantity(int surplus_quantity) {
        this.surplus_quantity = surplus_quantity;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
