/*
 * Stores one signature or seal placement on the device: its type, image URL, an optional Bitmap,
 * size, x and y coordinates kept as strings, date, seal number, tag, join type and whether it has
 * been applied. Only width, height and sealNo carry SerializedName keys, while the other fields
 * map by their own names. The constructor sets only the URL and type. Everything else starts as
 * null, 0 or false until a setter runs.
 */
package com.belratro.common.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @describe 签章本地模型
 */
public class SignAreLocal implements Serializable, Cloneable {

    private String type;
    private String signUrl;
    //是否已经签章 默认false 没签
    private boolean isSign;

    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    /**
     * Bitmap does not implement Serializable, so Java serialization of this object works only
     * while this field is null.
     */
    private Bitmap bitmap;
    private String ordinate_y;//y
    private String abscissa_x;//x
    private String date;
    @SerializedName("sealNo")
    private String sealNo;

    private String signTag;//签章标记
    private String join_type;

    /**
     * Only the signature URL and type are set here, and the isSign flag starts false.
     */
    public SignAreLocal(String signUrl,String type) {
        this.signUrl = signUrl;
        this.type = type;
    }

    //克隆方法

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy. It succeeds because the class implements Cloneable,
        // and the copy shares the same Bitmap object and strings as the original.
        return super.clone();
    }

    public String getAbscissa_x() {
        return abscissa_x;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getJoin_type() {
        return join_type;
    }

    public String getDate() {
        return date;
    }

    public int getHeight() {
        return height;
    }

    public String getOrdinate_y() {
        return ordinate_y;
    }

    public String getSealNo() {
        return sealNo;
    }

    public String getSignTag() {
        // Returns "" for both null and empty tags, so callers can compare tags without a null
        // check.
        return TextUtils.isEmpty(signTag)?"":signTag;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public boolean isPlaceSign(){
        // Compares type with the name() of three SignatureType constants. The match is exact and
        // case-sensitive, so "Place" gives false. A null type also gives false, because
        // equals(null) returns false.
        return SignatureType.place.name().equals(type)||SignatureType.placeHand.name().equals(type)||SignatureType.placeTemplate.name().equals(type);
    }

    public boolean isSign() {
        return isSign;
    }

    public void setAbscissa_x(String abscissa_x) {
        this.abscissa_x = abscissa_x;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public void setOrdinate_y(String ordinate_y) {
        this.ordinate_y = ordinate_y;
    }

    public void setSealNo(String sealNo) {
        this.sealNo = sealNo;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setSignTag(String signTag) {
        this.signTag = signTag;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
