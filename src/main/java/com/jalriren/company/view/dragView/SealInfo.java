/*
 * Data for one seal: its type, page, label, prices, image source and the state flags that
 * SealBaseView reads to choose layout, movability and visibility. Getters turn empty strings into
 * "" or "0.00", so callers can compare and display them without null checks. Width, height and
 * sealNo carry Gson names for JSON mapping.
 */
package com.jalriren.company.view.dragView;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SealInfo implements Serializable, Cloneable {
    public String unitPrice; // 单价
    public String totalPrice;
    public int index;
    public final int pageNumber;
    public final String key;
    public final String text;
    /**
     * SealBaseView loads this when it is non-empty and uses bitmap otherwise.
     */
    public String imageUrl;
    public Bitmap bitmap;
    /**
     * Together with fixedPosition and signed, this decides whether the view can be dragged or
     * tapped.
     */
    public boolean preset;
    public boolean fixedPosition;
    public boolean signed; // 是否已签章
    public SealType type;
    public String sealName;
    public String remark;
    
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("sealNo")
    private String sealNo;
    /**
     * Cleared by SealDeleteListener when the preset seal placed for this entry is removed.
     */
    public boolean placed;
    
    public SealInfo(String unitPrice, String totalPrice, int index, SealType type, String text, int pageNumber, String key) {
        this.unitPrice = unitPrice;
        this.totalPrice = totalPrice;
        this.index = index;
        this.pageNumber = pageNumber;
        this.key = key;
        this.type = type;
        this.text = text;
    }
    
    public final String getSealName() {
        // Returning "" for null lets SealDeleteListener call equals on names without a null check.
        return TextUtils.isEmpty(sealName) ? "" : sealName;
    }
    
    public final String getRemark() {
        return TextUtils.isEmpty(remark) ? "" : remark;
    }
    
    public final String getText() {
        return TextUtils.isEmpty(text) ? "" : text;
    }
    
    public final String getUnitPrice() {
        return TextUtils.isEmpty(unitPrice) ? "0.00" : unitPrice;
    }
    
    public final String getTotalPrice() {
        return TextUtils.isEmpty(totalPrice) ? "0.00" : totalPrice;
    }
    
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public final int getWidth() {
        return width;
    }
    
    public final int getHeight() {
        return height;
    }
    
    public final void setWidth(int width) {
        this.width = width;
    }
    
    public final void setHeight(int height) {
        this.height = height;
    }
    
    public final void setSealNo(String sealNo) {
        this.sealNo = sealNo;
    }
}
