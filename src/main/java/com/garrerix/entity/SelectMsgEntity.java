package com.garrerix.entity;

import java.io.Serializable;

/**
 * One row of the profile details list: title, text, and an image path for picture rows.
 */
public class SelectMsgEntity implements Serializable {
    private String title;
    private String content;
    private String imgUrl;

    public SelectMsgEntity(String title, String content, String imgUrl) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
