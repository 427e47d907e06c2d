/*
 * Pairs an int file_id with a url string; getUrl returns "" for a null or empty url, and an unset
 * file_id reads as 0.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderUploadUrlsEntity implements Serializable {

    private int file_id;

    private String url;


    public int getFile_id() {
        return file_id;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public void setFile_id(int file_id) {
        this.file_id = file_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
