package com.belratro.common.entity;

import java.io.Serializable;

/**
 * A tool on the help-tools page: its title and icon resource.
 */
public class HelpToolEntity implements Serializable {

    private String title;
    private int img;

    public HelpToolEntity(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
