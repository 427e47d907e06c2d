/*
 * Holds a path string; the getter swaps null or empty for an empty string, so callers never see
 * null.
 */
package com.garrerix.event;

import android.text.TextUtils;

import java.io.Serializable;

public class SingleServiceQrEvent implements Serializable {
    private String path;

    public SingleServiceQrEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path;
    }
}
