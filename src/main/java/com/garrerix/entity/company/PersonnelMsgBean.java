/*
 * Holds a title and content that are fixed at construction, since there are no setters; both
 * getters return "" when the stored value is null or empty.
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class PersonnelMsgBean implements Serializable {
    private String title;
    private String content;

    public PersonnelMsgBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        if (TextUtils.isEmpty(content)){
            return "";
        }
        return content;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)){
            return "";
        }
        return title;
    }
}
