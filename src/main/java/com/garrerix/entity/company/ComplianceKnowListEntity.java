/*
 * Holds one title and content pair for a compliance knowledge list. The object is built through
 * the constructor, and the setters can change it later.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class ComplianceKnowListEntity implements Serializable {

    /**
     * content : 内容
     * title : 标题
     */


    String title;
    String content;

    /**
     * The arguments go in title first, then content. Swapping them would swap what the getters
     * return.
     */
    public ComplianceKnowListEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Returns "" for null or empty content.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
