/*
 * A serializable menu row pairing an image resource id and a title with an optional Class
 * reference and an int counter. Three constructors cover the combinations, and any field a
 * constructor does not take keeps its default (null or 0).
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class MineMenuEntity implements Serializable {
    private int resImg;
    private String title;
    private Class<?> startActivity;
    private int nuRed;

    public MineMenuEntity(int resImg, String title, Class<?> startActivity) {
        this.resImg = resImg;
        this.title = title;
        this.startActivity = startActivity;
    }

    public int getNuRed() {
        return nuRed;
    }

    public int getResImg() {
        return resImg;
    }

    public Class<?> getStartActivity() {
        return startActivity;
    }

    public String getTitle() {
        // A null title comes back as "", so callers can use the result without a null check; an
        // empty title is returned as is.
        return title == null ? "" : title;
    }

    public void setNuRed(int nuRed) {
        this.nuRed = nuRed;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }

    public void setStartActivity(Class<?> startActivity) {
        this.startActivity = startActivity;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Leaves startActivity null and nuRed 0.
     */
    public MineMenuEntity(int resImg, String title) {
        this.resImg = resImg;
        this.title = title;
    }

    /**
     * Leaves startActivity null, so getStartActivity returns null for rows built this way.
     */
    public MineMenuEntity(int resImg, String title, int nuRed) {
        this.resImg = resImg;
        this.title = title;
        this.nuRed = nuRed;
    }
}
