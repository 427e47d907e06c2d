/*
 * Pairs a title with a price, both fixed by the constructor because there are no setters; getters
 * return "" in place of null.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawyerCountMoneyEntity implements Serializable {
    private String price;
    private String title;

    /**
     * Arguments come in the order title, then price, which is the reverse of the field declaration
     * order.
     */
    public LawyerCountMoneyEntity(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getPrice() {
        if (null == price) {
            return "";
        }
        return price;
    }

    public String getTitle() {
        if (null == title) {
            return "";
        }
        return title;
    }
}
