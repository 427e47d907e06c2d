/*
 * Pairs two URL strings, relative_url and url, with plain accessors that return null when unset;
 * nothing derives one from the other.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class DownloadUrlEntity implements Serializable {

    private String relative_url;
    private String url;

    public String getRelative_url() {
        return relative_url;
    }

    public String getUrl() {
        return url;
    }

    public void setRelative_url(String relative_url) {
        this.relative_url = relative_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
