/*
 * Advertisement record with click count, jump target, launch window, login requirement and display
 * settings, all stored as plain fields. String getters turn null and empty values into "" through
 * TextUtils.isEmpty, so callers can concatenate or compare without null checks. Integer fields
 * default to 0 when unset. Setters store whatever they receive, including null; normalisation
 * happens only on read.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AdEntity implements Serializable {

    /**
     * Field names are snake_case, so any name-based JSON mapping uses these exact keys.
     */
    private int click_num;
    private String create_time;
    private String delete_time;
    private int id;
    private int jump_type;
    /**
     * Target used by the jump, alongside jump_type; neither is interpreted here.
     */
    private String jump_url;
    /**
     * The launch window bounds are kept as raw strings and are never parsed or compared in this
     * class.
     */
    private String launch_endtime;
    private String launch_starttime;
    private String name;
    private int need_login;
    /**
     * Integer seconds value with no unit conversion or range check applied here.
     */
    private int second;
    private int to_show;
    private int type;
    private String update_time;
    private String url;

    public int getClick_num() {
        return click_num;
    }

    /**
     * This null/empty-to-"" pattern repeats in every String getter, so for example a null
     * create_time reads back as "".
     */
    public String getCreate_time() {
        if (TextUtils.isEmpty(create_time))
            return "";
        return create_time;
    }

    public String getDelete_time() {
        if (TextUtils.isEmpty(delete_time))
            return "";
        return delete_time;
    }

    public int getId() {
        return id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        if (TextUtils.isEmpty(jump_url))
            return "";
        return jump_url;
    }

    public String getLaunch_endtime() {
        if (TextUtils.isEmpty(launch_endtime))
            return "";
        return launch_endtime;
    }

    public String getLaunch_starttime() {
        if (TextUtils.isEmpty(launch_starttime))
            return "";
        return launch_starttime;
    }

    public String getName() {
        if (TextUtils.isEmpty(name))
            return "";
        return name;
    }

    /**
     * Flag kept as an int rather than a boolean, so callers compare numeric values; unset reads as
     * 0.
     */
    public int getNeed_login() {
        return need_login;
    }

    public int getSecond() {
        return second;
    }

    public int getTo_show() {
        return to_show;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        if (TextUtils.isEmpty(update_time))
            return "";
        return update_time;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(url))
            return "";
        return url;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    /**
     * No validation or trimming; the value is stored exactly as given and normalised only in the
     * getter.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setLaunch_endtime(String launch_endtime) {
        this.launch_endtime = launch_endtime;
    }

    public void setLaunch_starttime(String launch_starttime) {
        this.launch_starttime = launch_starttime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTo_show(int to_show) {
        this.to_show = to_show;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
