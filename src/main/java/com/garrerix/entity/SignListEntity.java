/*
 * Groups a title, an int img and a list of MenuSignEntity, all set once through the constructor,
 * with no setters.
 */
package com.garrerix.entity;

import com.belratro.common.entity.MenuSignEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignListEntity implements Serializable {

    private String title;
    private int img;
    private List<MenuSignEntity> list;

    public SignListEntity(String title, int img, List<MenuSignEntity> list) {
        this.title = title;
        this.img = img;
        this.list = list;
    }

    public int getImg () {
        return img;
    }

    public List<MenuSignEntity> getList () {
        // A null list yields a new empty ArrayList on every call, so changes made to it are not
        // stored in the object.
        return list == null ? new ArrayList<>() : list;
    }

    public String getTitle () {
        return title == null ? "" : title;
    }
}
