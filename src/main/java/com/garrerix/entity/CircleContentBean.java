/*
 * Wraps one media_content string of a card's content list; it reads back as "" when null or empty.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 个人名片
 */
public class CircleContentBean implements Serializable {

    private String media_content;

    public String getMedia_content() {
        if (TextUtils.isEmpty(media_content)) return "";
        return media_content;
    }

    public void setMedia_content(String media_content) {
        this.media_content = media_content;
    }
}
