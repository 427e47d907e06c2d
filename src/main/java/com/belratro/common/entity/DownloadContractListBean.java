/*
 * Holds one list row with a BigDecimal price that the getter scales down by 100, while every other
 * getter returns its field as stored.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class DownloadContractListBean implements Serializable {

    private int downloads;
    private int id;
    private String industry_name;
    private String keywords;
    private String picture;
    /**
     * Holds the raw amount. getPrice reports it divided by 100, so setPrice(getPrice()) shrinks
     * the value a hundredfold.
     */
    private BigDecimal price;
    private String type_name;

    public int getDownloads() {
        return downloads;
    }

    public int getId() {
        return id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getPicture() {
        return picture;
    }

    public BigDecimal getPrice() {
        // A missing price reads as zero rather than null, so callers can format or compare it
        // without a null check.
        if (price == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal decimal = new BigDecimal(100);
        // Dividing by 100 always terminates, so the one-argument divide never throws for a
        // non-terminating result; for example 1999 gives 19.99 and 2500 gives 25.
        return price.divide(decimal);
    }

    public String getType_name() {
        return type_name;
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

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
