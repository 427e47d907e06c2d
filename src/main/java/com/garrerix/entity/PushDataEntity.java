/*
 * Carries the fields of a push payload: an id, share text, image and title, two int flags, a
 * title, a type and a url. Every string getter maps null or "" to "", so display code can use the
 * values directly. The two int flags are returned raw and read as 0 when unset.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PushDataEntity implements Serializable {
    /**
     * Capitalised field name, written by setId below through the bare name Id.
     */
    private String Id;
    private String shareContent;
    private String shareImage;
    private String shareTitle;
    private int showNav;
    private int showShare;
    private String title;
    private String type;
    private String url;

    public String getId () {
        if (TextUtils.isEmpty(Id))
            return "";
        return Id;
    }

    public String getShareContent () {
        if (TextUtils.isEmpty(shareContent))
            return "";
        return shareContent;
    }

    public String getShareImage () {
        if (TextUtils.isEmpty(shareImage))
            return "";
        return shareImage;
    }

    public String getShareTitle () {
        if (TextUtils.isEmpty(shareTitle))
            return "";
        return shareTitle;
    }

    /**
     * Returned as stored; the shown code gives no meaning to particular values, and an unset flag
     * reads as 0.
     */
    public int getShowNav () {
        return showNav;
    }

    public int getShowShare () {
        return showShare;
    }

    public String getTitle () {
        if (TextUtils.isEmpty(title))
            return "";
        return title;
    }

    public String getType () {
        if (TextUtils.isEmpty(type))
            return "";
        return type;
    }

    public String getUrl () {
        if (TextUtils.isEmpty(url))
            return "";
        return url;
    }

    /**
     * Assigns without "this." because the field is Id and the parameter is id, so the names do not
     * clash.
     */
    public void setId (String id) {
        Id = id;
    }

    public void setShareContent (String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage (String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareTitle (String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShowNav (int showNav) {
        this.showNav = showNav;
    }

    public void setShowShare (int showShare) {
        this.showShare = showShare;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public void setType (String type) {
        this.type = type;
    }

    public void setUrl (String url) {
        this.url = url;
    }
}
