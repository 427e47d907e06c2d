/*
 * Pairs a case type's id with its title. Only title has a setter, and both stay null when absent.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class EntrustCaseTypeBean implements Serializable {
    private String id;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }
}
