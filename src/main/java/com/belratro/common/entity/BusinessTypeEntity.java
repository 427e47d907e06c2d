/*
 * Id, name, parent id and industry state entry that implements TextProvider so a wheel picker can
 * display it. provideText returns the same text as getName: the name, or "" when it is null or
 * empty. Id and name getters return "" for null or empty, while getParent_id and getIndustryState
 * return the stored value and may return null. Field IndustryState is capitalised, so any
 * name-based mapping uses that exact key.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;

/**
 * 主体类
 */
public class BusinessTypeEntity implements Serializable, TextProvider {

    private String id;
    private String name;
    private String parent_id;

    private String IndustryState;

    public String getId() {
        if (TextUtils.isEmpty(id))
            return "";
        return id;
    }

    public String getIndustryState() {
        return IndustryState;
    }

    public String getName() {
        if (TextUtils.isEmpty(name))
            return "";
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }

    @Override
    public String provideText() {
        if (TextUtils.isEmpty(name))
            return "";
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustryState(String industryState) {
        IndustryState = industryState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
