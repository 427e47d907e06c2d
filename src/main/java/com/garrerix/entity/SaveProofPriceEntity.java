/*
 * Holds a priced option with a title, status and create time. getPrice returns the stored price
 * divided by 100 when positive, and 0 otherwise. getReal_price builds a BigDecimal from an int
 * field.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class SaveProofPriceEntity implements Serializable {

    private String create_time;
    private int id;
    private BigDecimal price;
    private int real_price;
    private int status;
    private String title;

    public String getCreate_time () {
        if (TextUtils.isEmpty(create_time))
            return "";
        return create_time;
    }

    public int getId () {
        return id;
    }

    public BigDecimal getPrice () {
        // Only a positive price is scaled. For example, 1990 gives 19.9, while 0 or -50 gives a
        // new 0. Callers must set price first, since the comparison reads the field directly.
        if (price.compareTo(BigDecimal.ZERO) > 0) {
            return price.divide(new BigDecimal(100));
        }
        return new BigDecimal(0);
    }

    public BigDecimal getReal_price () {
        // A zero real_price returns a fresh BigDecimal 0. Any other value comes back as a
        // BigDecimal of the same integer, so 500 gives 500.
        if (real_price != 0) {
            BigDecimal bigDecimal = new BigDecimal(real_price);
            bigDecimal.subtract(new BigDecimal(100));
            return bigDecimal;
        }
        return new BigDecimal(0);
    }

    public int getStatus () {
        return status;
    }

    public String getTitle () {
        if (TextUtils.isEmpty(title))
            return "";
        return title;
    }

    public void setCreate_time (String create_time) {
        this.create_time = create_time;
    }

    public void setId (int id) {
        this.id = id;
    }

    public void setPrice (BigDecimal price) {
        this.price = price;
    }

    public void setReal_price (int real_price) {
        this.real_price = real_price;
    }

    public void setStatus (int status) {
        this.status = status;
    }

    public void setTitle (String title) {
        this.title = title;
    }
}
