/*
 * Wraps one page of LawyerListBean entries together with its paging counters; getters and setters
 * pass values through unchanged.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class LawyerListEntity implements Serializable {
    private int current_page;
    private int last_page;
    /**
     * Held as a String while the other counters are ints, so comparing it with current_page or
     * total needs a parse first.
     */
    private String per_page;
    private int total;
    /**
     * Null until set, so getData needs a null check before iterating.
     */
    private List<LawyerListBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<LawyerListBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public String getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<LawyerListBean> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(String per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
