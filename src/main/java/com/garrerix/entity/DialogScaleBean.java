/*
 * Supplies one option for a wheel picker: an int id and a display name, plus an optional gender or
 * beanId, depending on which constructor built it. provideText gives the picker the result of
 * getName, which is never null.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 弹框规模
 * </pre>
 */
public class DialogScaleBean implements Serializable, TextProvider {
    private int id;
    private String name;

    private String beanId;

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    private int gender;

    /**
     * Leaves gender at 0 and beanId null; each of those is set only by the constructor that takes
     * it.
     */
    public DialogScaleBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public DialogScaleBean(int id, String name, int gender) {
        this.id = id;
        this.name = name;
        this.gender = gender;
    }

    public DialogScaleBean(int id, String name, String beanId) {
        this.id = id;
        this.name = name;
        this.beanId = beanId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    /**
     * Goes through getName so the picker shows "" rather than null when the name is missing.
     */
    @Override
    public String provideText() {
        return getName();
    }
}
