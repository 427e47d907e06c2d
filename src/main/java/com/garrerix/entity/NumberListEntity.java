/*
 * Wraps a list of NumberListBean together with an int credit. getData returns the stored list
 * itself, which is null until setData is called, and setData keeps the caller's list rather than a
 * copy.
 */
package com.garrerix.entity;

import java.io.Serializable;
import java.util.List;

public class NumberListEntity implements Serializable {

    private int credit;

    private List<NumberListBean> data;

    public int getCredit() {
        return credit;
    }

    public List<NumberListBean> getData() {
        return data;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setData(List<NumberListBean> data) {
        this.data = data;
    }
}
