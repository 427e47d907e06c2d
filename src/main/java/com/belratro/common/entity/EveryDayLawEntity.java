/*
 * Holds one item of eleven fields with plain setters. Only getCreate_time and getTitle replace a
 * null value with "", and every other getter returns its field unchanged. The int fields such as
 * views, push_times and is_show default to 0 when never set.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class EveryDayLawEntity implements Serializable {

    private String abstracts;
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
        return abstracts;
    }

    public String getCreate_time() {
        // Only null is tested. An empty value is returned as is, which is the same "", so the
        // result matches an isEmpty check.
        return this.create_time == null?"":this.create_time;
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
        // tag and tag_color have no null guard and return null when unset.
        return tag;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getTitle() {
        // Same null-to-empty rule as getCreate_time.
        return this.title ==null?"":this.title;
    }

    public String getTitle_picture() {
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
