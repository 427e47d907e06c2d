package com.garrerix.entity.user;

import java.io.Serializable;

/**
 * One district of a city in the area list.
 */
public class ChildrenBean implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
