/*
 * Package option holding an id, a price, a title and a validity year, all set only through the
 * constructor.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class StandardSetBean implements Serializable {
    private BigDecimal price;
    //title介绍
    private String title;
    //有效期
    private int year;
    private int id;

    public StandardSetBean(int id, BigDecimal price, String title, int year) {
        this.price = price;
        this.title = title;
        this.year = year;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Divides the stored price by 100; for example, 1999 gives 19.99, and 1900 gives 19 with no
     * trailing zeros. A null price returns 0 instead of dividing.
     */
    public BigDecimal getPrice() {
        if (price == null) {
            return BigDecimal.ZERO;
        }
        return price.divide(new BigDecimal(100));
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public int getYear() {
        return year;
    }
}
