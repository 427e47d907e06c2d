package com.garrerix.entity;

import java.io.Serializable;

/**
 * Common base of the coupon kinds in one list; index is the row's position within its kind.
 */
public class CouponCommon implements Serializable {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
