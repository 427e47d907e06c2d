/*
 * Holds one placement's data: position strings, page, participant name, phone and type, the seal
 * type, flags for signed, area seal, free placement and has-signature, and the image as a path or
 * a bitmap. Getters replace empty coordinates with "0.00" and empty names and tags with "", so
 * those getters never return null. The bitmap is transient and is dropped on Java serialization.
 * clone copies fields shallowly, so a clone shares the same bitmap and strings.
 */
package com.garrerix.signature.view.dragView;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belratro.common.entity.SignatureType;

import java.io.Serializable;

public class SealInfo implements Serializable, Cloneable {
    private String join_id, join_name, join_phone, path, signTag, linkSignTag;
    private String abscissa_x, ordinate_y, task_id;
    private boolean isSign, isAreSeal, isFreedom , hasSign;
    private int page, join_type;
    /**
     * 自己设置类型标志位
     */
    private SealType type;
    /**
     * Not serialized, so a deserialized copy has a null bitmap and has to rely on path.
     */
    private transient Bitmap bitmap;

    public SealInfo(String abscissa_x, String ordinate_y, int page, SealType type, String join_name, int join_type, String join_phone) {
        this.abscissa_x = abscissa_x;
        this.ordinate_y = ordinate_y;
        this.page = page;
        this.join_type = join_type;
        this.join_phone = join_phone;
        this.type = type;
        this.join_name = join_name;
    }


    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * An empty or null x reads as "0.00"; the raw field is left untouched.
     */
    public String getAbscissa_x() {
        return TextUtils.isEmpty(abscissa_x) ? "0.00" : abscissa_x;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getJoin_id() {
        return join_id;
    }

    public String getJoin_name() {
        return TextUtils.isEmpty(join_name) ? "" : join_name;
    }

    public String getJoin_phone() {
        return join_phone;
    }

    public int getJoin_type() {
        return join_type;
    }

    public String getLinkSignTag() {

        return TextUtils.isEmpty(linkSignTag) ? "" : linkSignTag;
    }

    public String getOrdinate_y() {
        return TextUtils.isEmpty(ordinate_y) ? "0.00" : ordinate_y;
    }

    public int getPage() {
        return page;
    }

    public String getPath() {
        return path;
    }

    public String getSignTag() {
        return TextUtils.isEmpty(signTag) ? "" : signTag;

    }

    public String getTask_id() {
        return task_id;
    }

    public SealType getType() {
        return type;
    }

    public boolean isAreSeal() {
        return isAreSeal;
    }

    public boolean isFreedom() {
        return isFreedom;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setAbscissa_x(String abscissa_x) {
        this.abscissa_x = abscissa_x;
    }

    public void setAreSeal(boolean areSeal) {
        isAreSeal = areSeal;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFreedom(boolean freedom) {
        isFreedom = freedom;
    }

    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }

    public void setJoin_name(String join_name) {
        this.join_name = join_name;
    }

    public void setJoin_phone(String join_phone) {
        this.join_phone = join_phone;
    }

    public void setJoin_type(int join_type) {
        this.join_type = join_type;
    }

    public void setLinkSignTag(String linkSignTag) {
        this.linkSignTag = linkSignTag;
    }

    public void setOrdinate_y(String ordinate_y) {
        this.ordinate_y = ordinate_y;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setSignTag(String signTag) {
        this.signTag = signTag;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setType(SealType type) {
        this.type = type;
    }


    /**
     * Built from the raw fields, so nulls appear as "null": type areDate, a null name, join type 2
     * and a null tag give "areDatenull2null". Two placements with equal parts share the same tag.
     */
    public String getUniqueTag() {
        return type + join_name + join_type + signTag;
    }

    public boolean isHasSign() {
        return hasSign;
    }

    public void setHasSign(boolean hasSign) {
        this.hasSign = hasSign;
    }

    public boolean isPlaceSign(){
        return SignatureType.place.name().equals(type)
                || SignatureType.placeHand.name().equals(type)
                || SignatureType.placeTemplate.name().equals(type);
    }
}
