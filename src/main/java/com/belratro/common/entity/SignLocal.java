/*
 * Local pair of a sign URL and an int type, both set by the constructor, which takes the URL first
 * and the type second.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class SignLocal implements Serializable {
    private int type;
    private String signUrl;

    public SignLocal(String signUrl, int type) {
        this.signUrl = signUrl;
        this.type = type;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public int getType() {
        return type;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
