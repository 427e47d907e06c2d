/*
 * Holds an id, a title and a selection flag, with no logic beyond assignment.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class DownloadContractTypeBean implements Serializable {

    private String id;
    private String title;
    /**
     * Defaults to false. It is read through isSelect() and written through setSelect(), following
     * the JavaBeans naming for booleans.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
