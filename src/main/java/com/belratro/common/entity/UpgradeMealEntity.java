/*
 * Holds a price, a new price, an end time and a price title. The two BigDecimal getters fall back
 * to BigDecimal.ZERO and getEnd_time falls back to "" when the field is null, so arithmetic and
 * display need no null check.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 升级套餐实体
 */
public class UpgradeMealEntity implements Serializable {


    private String end_time;
    private BigDecimal new_price;
    private BigDecimal price;
    private String price_title;

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public BigDecimal getNew_price() {
        return new_price == null ? BigDecimal.ZERO : new_price;
    }

    public BigDecimal getPrice() {
        return price == null ? BigDecimal.ZERO : price;
    }

    public String getPrice_title() {
        // Unlike the other getters, this one has no fallback and returns null when no title was
        // set.
        return price_title;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setNew_price(BigDecimal new_price) {
        this.new_price = new_price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setPrice_title(String price_title) {
        this.price_title = price_title;
    }
}
