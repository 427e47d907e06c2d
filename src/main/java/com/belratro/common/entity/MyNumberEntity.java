/*
 * A serializable pair of int totals, coupon amount and credit. Both read 0 until set, and no
 * getter or setter changes the value.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class MyNumberEntity implements Serializable {

    private int coupon_amount;
    private int credit;

    public int getCoupon_amount() {
        return coupon_amount;
    }

    public int getCredit() {
        return credit;
    }

    public void setCoupon_amount(int coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
