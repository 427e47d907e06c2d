/*
 * Represents one user in a selectable list. It holds a name, an id string, an int userId and a
 * selection flag. Only the flag can change after construction.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SelectUserListEntity implements Serializable {

    private String name;
    private String id;
    private int userId;
    /**
     * Starts false; setSelect toggles it, while name, id and userId stay fixed.
     */
    private boolean isSelect;

    public SelectUserListEntity (String name, String id,int userId) {
        this.name = name;
        this.id = id;
        this.userId=userId;
    }

    public String getId () {
        if (TextUtils.isEmpty(id))
            return "";
        return id;
    }

    public String getName () {
        if (TextUtils.isEmpty(name))
            return "";
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isSelect () {
        return isSelect;
    }

    public void setSelect (boolean select) {
        isSelect = select;
    }
}
