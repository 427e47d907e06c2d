/*
 * Holds a title and content pair, both set by the constructor; only content can be changed later,
 * and both getters return "" for null or empty.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ProofDetailsEntity implements Serializable {

    private String content;

    private String title;

    public ProofDetailsEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
