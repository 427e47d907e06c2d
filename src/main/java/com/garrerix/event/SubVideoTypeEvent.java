/*
 * Holds a title string; the getter maps only null to an empty string and returns any other value
 * as stored.
 */
package com.garrerix.event;

import java.io.Serializable;

public class SubVideoTypeEvent implements Serializable {
    private String title;
    public SubVideoTypeEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
