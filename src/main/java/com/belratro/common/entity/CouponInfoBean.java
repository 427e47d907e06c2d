/*
 * Holds one coupon: an id, a price and a threshold price kept as strings, plus an int type that
 * defaults to 0. Getters return values unchanged, possibly null.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class CouponInfoBean implements Serializable {
    private String id;
    private String price;
    /**
     * Stays text like price, so comparing it with an order amount requires parsing by the caller.
     */
    private String threshold_price;
    private int type;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getThreshold_price() {
        return threshold_price;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setThreshold_price(String threshold_price) {
        this.threshold_price = threshold_price;
    }

    public void setType(int type) {
        this.type = type;
    }


}
