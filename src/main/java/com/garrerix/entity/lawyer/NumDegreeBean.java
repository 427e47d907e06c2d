package com.garrerix.entity.lawyer;

import java.io.Serializable;

/**
 * One rating bar of a lawyer (percent and label).
 */
public class NumDegreeBean implements Serializable {
    private int num;
    private String title;

    public NumDegreeBean(int num, String title) {
        this.num = num;
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }
}
