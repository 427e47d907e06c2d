/*
 * Read-only share data with getters only and no setters. status is held beside the share fields,
 * but nothing here checks it.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * Share card of a coupon: link, title, text and picture.
 */
public class CouponShareEntity implements Serializable {
    private String url;
    private String title;
    private String content;
    private String picture;
    private int status;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public int getStatus() {
        return status;
    }
}
