/*
 * Holds one entry whose text getters never return null, plus integer flags and ordering values.
 * Every String getter returns "" for a null or empty field, while int getters return the raw
 * value, 0 when unset. setIsNewVisibility alone touches outside state, writing a per-user marker
 * through SerializableSpTools.
 */
package com.garrerix.entity.find;

import app.strings.StringHelper;

import android.text.TextUtils;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;

import java.io.Serializable;

public class FindChildBean implements Serializable {

    private String android_edition;

    private int android_status;

    private String android_url;

    private int classify_id;

    private String create_time;

    private String delete_time;

    private String icon;

    private int id;

    private int index_sort;

    private String ios_edition;

    private int ios_status;

    private String ios_url;

    private int is_index;

    private int is_new;

    private String name;
    /**
     * imgPath is an int, separate from the String icon. Its getter has no fallback and returns 0
     * when never set.
     */
    private int imgPath;

    private String update_time;

    private String url;
    private int type;
    private int message;
    /******
     * 排序字段
     */
    private int sort;

    /**
     * A null or "" android_edition comes back as "", so callers can use String methods on the
     * result without a null check. A non-empty value is returned unchanged.
     */
    public String getAndroid_edition() {
        if(TextUtils.isEmpty(android_edition)) return "";
        return android_edition;
    }

    public int getAndroid_status() {
        return android_status;
    }

    public String getAndroid_url() {
        if(TextUtils.isEmpty(android_url)) return "";
        return android_url;
    }

    public int getClassify_id() {
        return classify_id;
    }

    public String getCreate_time() {
        if(TextUtils.isEmpty(create_time)) return "";
        return create_time;
    }

    public String getDelete_time() {
        if(TextUtils.isEmpty(delete_time)) return "";
        return delete_time;
    }

    public String getIcon() {
        if(TextUtils.isEmpty(icon)) return "";
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getImgPath() {
        return imgPath;
    }

    public int getIndex_sort() {
        return index_sort;
    }

    public String getIos_edition() {
        if(TextUtils.isEmpty(ios_edition)) return "";
        return ios_edition;
    }

    public int getIos_status() {
        return ios_status;
    }

    public String getIos_url() {
        if(TextUtils.isEmpty(ios_url)) return "";
        return ios_url;
    }

    public int getIs_index() {
        return is_index;
    }

    public int getIs_new() {
        return is_new;
    }
    public int getMessage() {
        return message;
    }

    public String getName() {
        if(TextUtils.isEmpty(name)) return "";
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        if(TextUtils.isEmpty(update_time)) return "";
        return update_time;
    }

    public String getUrl() {
        if(TextUtils.isEmpty(url)) return "";
        return url;
    }

    public void setAndroid_edition(String android_edition) {
        this.android_edition = android_edition;
    }

    public void setAndroid_status(int android_status) {
        this.android_status = android_status;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgPath(int imgPath) {
        this.imgPath = imgPath;
    }

    public void setIndex_sort(int index_sort) {
        this.index_sort = index_sort;
    }

    public void setIos_edition(String ios_edition) {
        this.ios_edition = ios_edition;
    }

    public void setIos_status(int ios_status) {
        this.ios_status = ios_status;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public void setIs_index(int is_index) {
        this.is_index = is_index;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
    /**
     * The parameter id shadows the field id, so the key comes from the argument, not this bean's
     * stored id. Despite the setter-style name, no field of this bean changes.
     */
    public void setIsNewVisibility(int id) {
        String userId = "";
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo == null) {
            userId = StringHelper.concatInt(userId, id);
        } else {
            // The + operators run left to right before + "". If getId returns a number it is added
            // to id, so 12 and 3 give "15"; a String id is concatenated, giving "123".
            userId = authInfo.getId() +id+ "";
        }
        // Storage happens only when getIsNewFind reports false for this key, so repeated calls
        // with the same user and id write once. The key also serves as the stored value.
        if (!SerializableSpTools.getIsNewFind(userId)) {
            SerializableSpTools.putIsNewFind(userId, userId);
        }
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * sort is separate from index_sort; each has its own getter and setter, and nothing here keeps
     * them in step.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
