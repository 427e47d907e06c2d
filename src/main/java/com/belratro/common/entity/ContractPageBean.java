/*
 * Holds one contract page as a url with int width and height. Both sizes read 0 when absent, so
 * any ratio computed from them needs a zero check.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class ContractPageBean implements Serializable {

    private int height;
    private String url;
    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
