/*
 * Holds content and icon strings and a list of ProductBean. The string getters map null or "" to
 * "".
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetDataEntity implements Serializable {

    private String content;
    private String icon;
    private List<ProductBean> product;

    public String getContent () {
        if (TextUtils.isEmpty(content))
            return "";
        return content;
    }

    public String getIcon () {
        if (TextUtils.isEmpty(icon))
            return "";
        return icon;
    }

    public List<ProductBean> getProduct () {
        // When no list was set, each call returns a new empty ArrayList. Items added to that list
        // are not kept; only setProduct stores a list.
        return product == null ? new ArrayList<>() : product;
    }

    public void setContent (String content) {
        this.content = content;
    }

    public void setIcon (String icon) {
        this.icon = icon;
    }

    public void setProduct (List<ProductBean> product) {
        this.product = product;
    }
}
