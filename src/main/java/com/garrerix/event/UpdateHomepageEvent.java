/*
 * Holds an img_url string; the getter returns an empty string when the stored value is null or
 * empty.
 */
package com.garrerix.event;

import android.text.TextUtils;

import java.io.Serializable;

public class UpdateHomepageEvent implements Serializable {
    private String img_url;

    public UpdateHomepageEvent(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        if (TextUtils.isEmpty(img_url)) {
            return "";
        }
        return img_url;
    }
}
