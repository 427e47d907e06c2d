/*
 * Holds one type string; the getter maps null or empty to an empty string, so callers can compare
 * it without null checks.
 */
package com.garrerix.event;

import android.text.TextUtils;

import java.io.Serializable;

public class HistoryClickEvent implements Serializable {
    private String type;

    public HistoryClickEvent(String type) {
        this.type = type;
    }

    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type;
    }
}
