/*
 * Holds one entry with an id, an int sort_index, a title and a value, where only getValue maps
 * null to "".
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class HomeShareEntity implements Serializable {

    private String id;
    /**
     * Defaults to 0 when unset, so entries without an index tie at 0 when ordered by it.
     */
    private int sort_index;
    private String title;
    private String value;

    public String getId() {
        return id;
    }

    public int getSort_index() {
        return sort_index;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        // Null becomes "", unlike getId and getTitle, which can return null.
        return this.value == null?"":this.value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
