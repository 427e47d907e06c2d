/*
 * Mutable holder for a balance record whose title and content getters turn null into an empty
 * string, so callers never receive null text. The count is a plain int that reads zero when it was
 * never set.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * Evidence-preservation balance: a title, a description and how many preservations are left.
 */
public class SaveProofCountEntity implements Serializable {

    private String title;
    private String content;
    private int count;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Zero both when nothing is left and when the field was never filled; a caller cannot tell the
     * two cases apart from this value alone.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
