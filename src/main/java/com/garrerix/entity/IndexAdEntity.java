/*
 * Holds one home page advertisement with two platform link strings, a url, a picture, a title,
 * timestamps kept as strings and several int fields, including high and wide. Every String getter
 * returns "" for null or empty values. Every int getter returns its value unchanged, which is 0
 * when unset. Setters store values as given, so this clean-up happens only on read.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 首页广告栏
 * </pre>
 */
public class IndexAdEntity implements Serializable {

    private String android_url;
    private String create_time;
    private String delete_time;
    /**
     * high and wide are plain ints with no bounds check, and a missing value reads as 0. With high
     * 0 and wide 0, a ratio high / wide computed from them would divide by zero.
     */
    private int high;
    private int id;
    private String ios_url;
    private String picture;
    /**
     * state and status are separate ints, and nothing here links them; each is returned as stored.
     */
    private int state;
    private int status;
    private String title;
    private int type;
    private String update_time;
    private String url;
    private int wide;

    /**
     * Returns "" for null or empty, so a caller choosing between this link and getUrl needs only
     * an emptiness test.
     */
    public String getAndroid_url() {
        if (TextUtils.isEmpty(android_url)) {
            return "";
        }
        return android_url;
    }

    public String getCreate_time() {
        if (TextUtils.isEmpty(create_time)) {
            return "";
        }
        return create_time;
    }

    public String getDelete_time() {
        if (TextUtils.isEmpty(delete_time)) {
            return "";
        }
        return delete_time;
    }

    public int getHigh() {
        return high;
    }

    public int getId() {
        return id;
    }

    public String getIos_url() {
        if (TextUtils.isEmpty(ios_url)) {
            return "";
        }
        return ios_url;
    }

    public String getPicture() {
        if (TextUtils.isEmpty(picture)) {
            return "";
        }
        return picture;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        if (TextUtils.isEmpty(update_time)) {
            return "";
        }
        return update_time;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    public int getWide() {
        return wide;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setWide(int wide) {
        this.wide = wide;
    }
}
