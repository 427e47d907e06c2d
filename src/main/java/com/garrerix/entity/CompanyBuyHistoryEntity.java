/*
 * Holds one company group-buy purchase: id, title, pay time, and a BigDecimal total that the
 * getter divides by 100.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 企业团购购买记录
 */
public class CompanyBuyHistoryEntity implements Serializable {

    private String Id;
    private String Title;
    private BigDecimal TotalPrice;
    private String PayTime;

    public String getId() {
        return Id;
    }

    public String getPayTime() {
        if (TextUtils.isEmpty(PayTime)) return "";
        return PayTime;
    }

    public String getTitle() {
        return Title;
    }

    public BigDecimal getTotalPrice() {
        // Divides by 100 to two places, rounding half up: 12345 reads as 123.45 and 5 reads as
        // 0.05. A null total gives BigDecimal.ZERO, whose scale is 0 rather than 2.
        if (TotalPrice == null) return BigDecimal.ZERO;
        return TotalPrice.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Takes the undivided value, so passing a getTotalPrice result back in would shrink it by a
     * factor of 100.
     */
    public void setTotalPrice(BigDecimal totalPrice) {
        TotalPrice = totalPrice;
    }
}
