package com.garrerix.entity;

import java.io.Serializable;

/**
 * One attached file of a violation notice: name and url.
 */
public class FileDetailsEntity implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
