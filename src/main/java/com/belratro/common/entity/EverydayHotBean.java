/*
 * Holds one item with the fields of EveryDayLawEntity plus content, but with a different set of
 * null-safe getters. getAbstracts, getContent and getTitle replace null with "", and
 * getTitle_picture also catches empty values through TextUtils.isEmpty. getCreate_time, getTag and
 * getTag_color return null when unset. HomeInfoEntity keeps three lists of this type, so a
 * null-safety change here alters what readers of all three lists receive.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class EverydayHotBean implements Serializable {

    private String abstracts;
    private String content;
    private String create_time;
    private int id;
    private int is_show;
    private int push_times;
    private String tag;
    private String tag_color;
    private String title;
    private String title_picture;
    private int type;
    private int views;

    public String getAbstracts() {
        return this.abstracts == null?"":this.abstracts;
    }

    public String getContent() {
        return this.content == null?"":this.content;
    }

    public String getCreate_time() {
        // Returns null when unset, unlike getCreate_time in EveryDayLawEntity, which returns "".
        return create_time;
    }

    public int getId() {
        return id;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getPush_times() {
        return push_times;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getTitle() {
        return this.title == null?"":this.title;
    }

    public String getTitle_picture() {
        // Null and "" both come back as "", so the result can be passed on without a null check.
        if (TextUtils.isEmpty(this.title_picture)){
            return "";
        }
        return title_picture;
    }

    public int getType() {
        return type;
    }

    public int getViews() {
        return views;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setPush_times(int push_times) {
        this.push_times = push_times;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_picture(String title_picture) {
        this.title_picture = title_picture;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
