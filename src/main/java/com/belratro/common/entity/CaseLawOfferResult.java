/*
 * Holds one page of case-law results as Gson maps them from the "count", "lists", "page_no" and
 * "page_size" keys. Getters and setters pass each value through unchanged.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CaseLawOfferResult implements Serializable {
    @SerializedName("count")
    private int count;
    @SerializedName("lists")
    private List<CaseLawBean> lists;
    @SerializedName("page_no")
    private int page_no;
    @SerializedName("page_size")
    private int page_size;


    public int getCount() {
        return count;
    }

    /**
     * Returns the list as stored, so a response without "lists" gives null here, and callers must
     * check before iterating.
     */
    public List<CaseLawBean> getLists() {
        return lists;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLists(List<CaseLawBean> lists) {
        this.lists = lists;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

}
