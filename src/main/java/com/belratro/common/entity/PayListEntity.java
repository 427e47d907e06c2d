package com.belratro.common.entity;

import java.io.Serializable;

/**
 * A payment method in the pay popup: its type (1 Alipay, 2 WeChat Pay or coupon), title and icon.
 */
public class PayListEntity implements Serializable {

    private int type;
    private String title;
    private int img;

    public PayListEntity(int type, String title, int img) {
        this.type = type;
        this.title = title;
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
