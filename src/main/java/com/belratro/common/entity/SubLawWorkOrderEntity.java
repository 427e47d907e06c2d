/*
 * Same paging and filter values as SubLawWorkEntity, but with a list of chat ids. getChat_id and
 * getSearch supply empty defaults, and the other getters return what was set.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubLawWorkOrderEntity implements Serializable {
    //指定阅读人的id
    private String read_person_id;
    /**
     * Null until setChat_id is called, though getChat_id hides that from readers.
     */
    private List<String> chat_id;
    //当前页
    private int page;
    //查询的条件
    private String search;
    //每页的数量
    private int limit;
    //客户id
    private String customer_id;
    //工单状态(1待接单、2服务中、3已完成)
    private int status;


    public List<String> getChat_id() {
        // When unset, it returns a fresh ArrayList on every call without storing it, so items
        // added to the returned list are lost. Call setChat_id to keep a list.
        if (chat_id == null) {
            return new ArrayList<>();
        }
        return chat_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public String getRead_person_id() {
        return read_person_id;
    }

    public String getSearch() {
        if (TextUtils.isEmpty(search)) {
            return "";
        }
        return search;
    }

    /**
     * Stays 0 until set, which lies outside the 1 to 3 range in the field comment.
     */
    public int getStatus() {
        return status;
    }

    public void setChat_id(List<String> chat_id) {
        this.chat_id = chat_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRead_person_id(String read_person_id) {
        this.read_person_id = read_person_id;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
