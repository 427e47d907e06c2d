/*
 * Pairs a url with a name, both set only through the constructor; no accessors are exposed.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class AppealUp implements Serializable {

    private String url;
    private String name;

    public AppealUp(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
