/*
 * Pairs a title with a selection flag. Both are set in the constructor and can be changed later
 * with setters.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class StartPayContentEntity implements Serializable {

    private String title;
    /**
     * Its initial value comes from the constructor, not a default, and setSelect changes it.
     */
    private boolean isSelect;

    public StartPayContentEntity (String title, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
    }

    public String getTitle () {
        if (TextUtils.isEmpty(title))
            return "";
        return title;
    }

    public boolean isSelect () {
        return isSelect;
    }

    public void setSelect (boolean select) {
        isSelect = select;
    }

    public void setTitle (String title) {
        this.title = title;
    }
}
