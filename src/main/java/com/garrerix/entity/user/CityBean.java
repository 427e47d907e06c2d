/*
 * Mutable city node in a three-level province, city and district tree, in which JsonBean holds
 * lists of CityBean and each city holds a list of ChildrenBean districts.
 */
package com.garrerix.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * One city of a province in the area list, with its districts.
 */
public class CityBean implements Serializable {
    private String code;
    private String name;
    /**
     * Null until it is set; getChildren returns this list object itself, so changes a caller makes
     * to it change this city's districts.
     */
    private List<ChildrenBean> children;

    public CityBean() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }
}
