/*
 * Holds a personal card's signature text and its list of CircleContentBean items; the signature
 * reads as "" when it is missing.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 个人名片
 */
public class BusinessCardEntity implements Serializable {

    private String enterprise_circle_autograph;
    private List<CircleContentBean> content;

    public List<CircleContentBean> getContent() {
        // Returns the list as held, so it is null when never set; callers must check it before
        // iterating.
        return content;
    }

    public String getEnterprise_circle_autograph() {
        if (TextUtils.isEmpty(enterprise_circle_autograph)) return "";
        return enterprise_circle_autograph;
    }

    public void setContent(List<CircleContentBean> content) {
        this.content = content;
    }

    public void setEnterprise_circle_autograph(String enterprise_circle_autograph) {
        this.enterprise_circle_autograph = enterprise_circle_autograph;
    }
}
