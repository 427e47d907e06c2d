/*
 * Holds one price and time pair as strings, passed through unchanged. Since price is text, any
 * arithmetic needs parsing first.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class LiquidatedBean implements Serializable {

    private String price;
    private String time;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
