/*
 * Gson-bound record of a purchase, holding counts, price strings, dates and a status code as the
 * JSON sends them. Only three getters reshape their value: paydate and totalprice give "" for null
 * or empty, and paytype is turned into a display label.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignatureBuy implements Serializable {
    @SerializedName(value = "app_username")
    private String appUsername;
    @SerializedName(value = "appuserid")
    private String appuserid;
    @SerializedName(value = "code")
    private String code;
    /**
     * copies and remainingcopies are plain ints, so a missing key reads as 0 rather than as
     * unknown.
     */
    @SerializedName(value = "copies")
    private int copies;
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "number")
    private int number;
    @SerializedName(value = "orderdate")
    private String orderdate;
    @SerializedName(value = "paydate")
    private String paydate;
    @SerializedName(value = "paytype")
    private String paytype;
    /**
     * price and totalprice stay strings, so any arithmetic on them needs explicit parsing by the
     * caller.
     */
    @SerializedName(value = "price")
    private String price;
    @SerializedName(value = "remainingcopies")
    private int remainingcopies;
    /**
     * The key is spelled "statuz" in the JSON and must stay so for Gson to fill this field.
     */
    @SerializedName(value = "statuz")
    private int statuz;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "totalprice")
    private String totalprice;
    @SerializedName(value = "validity")
    private int validity;

    public String getAppUsername() {
        return appUsername;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public String getCode() {
        return code;
    }

    public int getCopies() {
        return copies;
    }

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getPaydate() {
        if (TextUtils.isEmpty(paydate)) {
            return "";
        }
        return paydate;
    }

    //支付方式
    public String getPaytype() {
        // Calls equals on the constant, so a null paytype does not throw. The exact code "ZFB"
        // yields the first label, and every other value yields the second; for example, "WX", ""
        // and null all produce the same label.
        if ("ZFB".equals(paytype)) {
            return "支付宝";
        } else {
            return "微信";
        }
    }

    public String getPrice() {
        return price;
    }

    public int getRemainingcopies() {
        return remainingcopies;
    }

    public int getStatuz() {
        return statuz;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalprice() {
        if (TextUtils.isEmpty(totalprice)) {
            return "";
        }
        return totalprice;
    }

    //有效期限
    public int getValidity() {
        // A plain int, so an absent "validity" key reads as 0.
        return validity;
    }

    public void setAppUsername(String appUsername) {
        this.appUsername = appUsername;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    /**
     * Stores the raw code, but getPaytype only ever returns a label, so the code as sent cannot be
     * read back through this class.
     */
    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemainingcopies(int remainingcopies) {
        this.remainingcopies = remainingcopies;
    }

    public void setStatuz(int statuz) {
        this.statuz = statuz;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }
}
