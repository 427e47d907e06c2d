/*
 * Pairs an id with a title, both fixed at construction because there are no setters, and each
 * getter turns null or "" into "".
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PublicTypeEntity implements Serializable {

    private String id;
    private String title;

    public PublicTypeEntity (String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId () {
        if (TextUtils.isEmpty(id))
            return "";
        return id;
    }

    public String getTitle () {
        if (TextUtils.isEmpty(title))
            return "";
        return title;
    }
}
