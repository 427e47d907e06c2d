/*
 * Holds one page of case-source entries mapped by Gson, with the total count and the paging fields
 * passed through as received.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaseSourceResult implements Serializable {

    @SerializedName("count")
    private int count;
    @SerializedName("lists")
    private List<CaseSourceBean> lists;
    @SerializedName("page_no")
    private int page_no;
    @SerializedName("page_size")
    private int page_size;

    public int getCount() {
        return count;
    }

    /**
     * Substitutes a new empty list when "lists" was absent, so callers can iterate without a null
     * check. Items added to that returned list are not stored back in the field.
     */
    public List<CaseSourceBean> getLists() {
        return lists == null ? new ArrayList<>() : lists;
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

    public void setLists(List<CaseSourceBean> lists) {
        this.lists = lists;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
