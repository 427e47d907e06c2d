/*
 * Holds the details of one contract template, including its price, download count and ownership
 * flag. Only getPrice transforms its field; every other getter returns what was stored.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class ContractDetailsEntity implements Serializable {
    private int comments_status;
    private String create_time;
    //下载量
    private int downloads;

    private int id;

    private String industry_name;

    private boolean is_owned;

    private String keywords;
    //模板图片地址
    private String picture;

    private BigDecimal price;

    private String type_name;

    public int getComments_status() {
        return comments_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getId() {
        return id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public boolean getIs_owned() {
        return is_owned;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * A null price reads as BigDecimal.ZERO without writing it back, so the field itself can
     * remain null.
     */
    public BigDecimal getPrice() {
        if (price == null) {
            return BigDecimal.ZERO;
        }
        // Divides the stored value by 100, so 1990 gives 19.9 and 5 gives 0.05. Division by 100
        // always has a finite decimal result, so divide without a MathContext cannot throw here.
        return price.divide(new BigDecimal(100));
    }

    public String getType_name() {
        return type_name;
    }

    public void setComments_status(int comments_status) {
        this.comments_status = comments_status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setIs_owned(boolean is_owned) {
        this.is_owned = is_owned;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Takes the undivided value. Passing a getPrice result back in shrinks the price a
     * hundredfold: storing 19.9 makes it read 0.199.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
