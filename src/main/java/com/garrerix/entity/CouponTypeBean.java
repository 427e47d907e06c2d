package com.garrerix.entity;

import java.io.Serializable;

/**
 * One entry of the coupon type filter: its label and type code.
 */
public class CouponTypeBean implements Serializable {
    private String name;
    private int type;

    public CouponTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
