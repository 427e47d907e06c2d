/*
 * Banner record with title, abstract, profile, share title, picture URLs, a link and display
 * flags. Most String getters return "" for null, and some also for empty. getNew_picture returns
 * the stored value unchanged and may return null. Integer flags and show_index default to 0 when
 * unset, and nothing here interprets or sorts by them.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BannerBean implements Serializable {
    /**
     * Spelled abstracts, which is not the Java keyword abstract, so it works as a field name.
     */
    private String abstracts;
    private int id;
    private int is_show;
    private String link;
    private int need_login;
    private String new_picture;
    private String picture;
    private String profile;
    private String share_title;
    private int show_index;
    private String title;

    public String getAbstracts() {
        if (TextUtils.isEmpty(abstracts))
            return "";
        return abstracts;
    }

    public int getId() {
        return id;
    }

    public int getIs_show() {
        return is_show;
    }

    /**
     * Checks only null; an empty link is returned as "", the same as a null one.
     */
    public String getLink() {
        return link == null ? "" : link;
    }

    public int getNeed_login() {
        return need_login;
    }

    /**
     * No null guard here, unlike getPicture; callers that fall back from new_picture to picture
     * must check for null themselves.
     */
    public String getNew_picture() {
        return new_picture;
    }

    public String getPicture() {
        return picture == null ? "" : picture;
    }

    public String getProfile() {
        if (TextUtils.isEmpty(profile))
            return "";
        return profile;
    }

    public String getShare_title() {
        if (TextUtils.isEmpty(share_title))
            return "";
        return share_title;
    }

    /**
     * Ordering value only; no sorting uses it in this class.
     */
    public int getShow_index() {
        return show_index;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title))
            return "";
        return title;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public void setNew_picture(String new_picture) {
        this.new_picture = new_picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShow_index(int show_index) {
        this.show_index = show_index;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
