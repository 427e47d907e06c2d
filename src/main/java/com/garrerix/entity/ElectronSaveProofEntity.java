/*
 * Describes one entry with a type, two titles, two image ints, two background ints and a start
 * route, all set together by the only constructor. The String getters return "" for null or empty
 * values, while the int getters return their values unchanged. There is no no-arg constructor and
 * no setter for startRoute, so the route is fixed once the object is built.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 电子存证实体类
 * </pre>
 */
public class ElectronSaveProofEntity implements Serializable {
    /**
     * Each int is stored exactly as passed to the constructor or a setter; nothing here checks or
     * interprets these values.
     */
    private int type, img, img2, bg, bg2;

    public ElectronSaveProofEntity(int type, String title, String title2, int img, int img2, int bg, int bg2, String startRoute) {
        this.type = type;
        this.title = title;
        this.title2 = title2;
        this.img = img;
        this.img2 = img2;
        this.bg = bg;
        this.bg2 = bg2;
        this.startRoute = startRoute;
    }

    public int getBg() {
        return bg;
    }

    public int getBg2() {
        return bg2;
    }

    private String title, title2;
    private String startRoute;

    public int getImg() {
        return img;
    }

    public int getImg2() {
        return img2;
    }

    /**
     * An empty or null route comes back as "", so callers deciding whether to navigate can test
     * with isEmpty instead of a null check.
     */
    public String getStartRoute() {
        if (TextUtils.isEmpty(startRoute)) {
            return "";
        }
        return startRoute;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setBg2(int bg2) {
        this.bg2 = bg2;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setImg2(int img2) {
        this.img2 = img2;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public String getTitle2() {
        if (TextUtils.isEmpty(title2)) {
            return "";
        }
        return title2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
