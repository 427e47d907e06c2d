/*
 * Holds one signature annotation on a paged document: its page, x/y position as strings,
 * annotation type, the assigned signer's identity fields and whether it is already signed. Callers
 * build it with position, type and signer details, then fill in task, signer id, path and sign tag
 * through setters. The coordinate and type getters substitute defaults for missing values,
 * getUniqueTag joins several fields into a key, and clone makes a field-by-field copy.
 */
package com.garrerix.entity.signature;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belratro.common.entity.SignatureType;

import java.io.Serializable;

public class SignatureAre implements Serializable, Cloneable {

    private String task_id;
    private String abscissa_x; // 横坐标
    private String ordinate_y; // 纵坐标
    private int page; // 页码
    private String type;
    private boolean isSign; // 是否已经签过字
    private String join_id; // 标注人id
    private String join_name; // 标注人名称
    private String join_phone; // 标注人手机号
    private int join_type; // 标注用户类型
    private String path;
    /**
     * Not set by the constructor, so it stays null until setSignTag runs and shows up as "null"
     * inside getUniqueTag.
     */
    private String signTag; // 给签名按钮设置的  需要打点签名的个人的uniqueTag 用来区分 给多个签名人设置的相同标注

    /**
     * Leaves task_id, join_id, path and signTag null and isSign false; only their setters fill
     * them.
     */
    public SignatureAre(String abscissa_x, String ordinate_y, int page, String type, String join_name, int join_type, String join_phone) {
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
        // Object.clone makes a shallow copy: the primitives are copied and the String references
        // are shared, which is harmless because strings are immutable.
        return super.clone();
    }

    public String getAbscissa_x() {
        if (TextUtils.isEmpty(abscissa_x)) {
            // Null or empty coordinates read as "0.00", so this getter always returns a non-empty
            // string; getOrdinate_y does the same.
            return "0.00";
        }
        return abscissa_x;
    }

    public String getJoin_id() {
        return join_id;
    }

    public String getJoin_name() {
        return join_name;
    }

    public String getJoin_phone() {
        return join_phone;
    }

    public int getJoin_type() {
        return join_type;
    }

    public String getOrdinate_y() {
        if (TextUtils.isEmpty(ordinate_y)) {
            return "0.00";
        }
        return ordinate_y;
    }

    public int getPage() {
        return page;
    }

    public String getPath() {
        return path;
    }

    public String getSignTag() {
        return signTag;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type;
    }

    // 用来区分不同的标注
    public String getUniqueTag() {
        // Reads the raw fields, not the defaulting getters, so nulls are concatenated as "null".
        // For example, type "place", join_name "A", join_type 2 and no sign tag give
        // "placeA2null".
        return type + join_name + join_type + signTag;
    }

    public boolean isPlaceSign() {
        // A null type matches none of the three constant names, so the result is false.
        return SignatureType.place.name().equals(type) || SignatureType.placeHand.name().equals(type) || SignatureType.placeTemplate.name().equals(type);
    }

    public boolean isSign() {
        return isSign;
    }

    public void setAbscissa_x(String abscissa_x) {
        this.abscissa_x = abscissa_x;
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

    public void setType(String type) {
        this.type = type;
    }
}
