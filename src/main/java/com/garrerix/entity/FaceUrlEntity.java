/*
 * Holds a bizId and a url as strings and returns each as "" when null or empty, so callers can
 * test with isEmpty instead of a null check.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 人脸
 * </pre>
 */
public class FaceUrlEntity implements Serializable {

    private String bizId;
    private String url;

    public String getBizId() {
        if (TextUtils.isEmpty(bizId)) {
            return "";
        }
        return bizId;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
