/*
 * Wraps one url, using the TextUtils class imported from the ARouter utils package for the empty
 * check instead of the one in android.text.
 */
package com.garrerix.entity;

import com.alibaba.android.arouter.utils.TextUtils;

import java.io.Serializable;

public class SingleServiceEntity implements Serializable {

    private String url;

    public String getUrl () {
        if (TextUtils.isEmpty(url))
            return "";
        return url;
    }

    public void setUrl (String url) {
        this.url = url;
    }
}
