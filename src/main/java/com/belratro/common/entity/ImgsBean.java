/*
 * Describes one image by four ints (Height, Size, Type and Width) and a URL string; when never
 * set, the ints default to 0 and the URL to null.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class ImgsBean implements Serializable {

    private int Height;
    private int Size;
    private int Type;
    private String URL;
    private int Width;

    public int getHeight() {
        return Height;
    }

    public int getSize() {
        return Size;
    }

    public int getType() {
        return Type;
    }

    public String getURL() {
        return URL;
    }

    public int getWidth() {
        return Width;
    }

    public void setHeight(int height) {
        // The parameter differs in case from the field, which lets the assignment omit this; a
        // parameter named Height would assign to itself.
        Height = height;
    }

    public void setSize(int size) {
        Size = size;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setWidth(int width) {
        Width = width;
    }
}
