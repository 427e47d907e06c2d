package com.garrerix.entity;

import java.io.Serializable;

/**
 * One product listed on the safety-verification reminder: icon path and name.
 */
public class ProductBean implements Serializable {
    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
