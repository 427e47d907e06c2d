/*
 * A Serializable holder that pairs a section title with an untyped list of entries, so it can
 * travel inside a Bundle or Intent.
 */
package com.garrerix.ui.activity.im;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewFriendApplication implements Serializable {

    /**
     * title
     */
    private String title;
    private List<Object> data;

    /**
     * Stores the given list as is, without copying it, and a null list is allowed.
     */
    public NewFriendApplication(String title, List<Object> oFriend) {
        this.title = title;
        this.data = oFriend;
    }

    public List<Object> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Starts with an empty, modifiable list and no title.
     */
    public NewFriendApplication() {
        data = new ArrayList<>();
    }


}
