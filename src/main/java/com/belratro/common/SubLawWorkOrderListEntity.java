/*
 * A Serializable holder for the request fields of a paged work order list query: customer ID,
 * page, limit and reader person ID, all kept as strings.
 */
package com.belratro.common;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 律师工单列表实体类
 */
public class SubLawWorkOrderListEntity implements Serializable {
    private String CustomerId;
    public String getCustomerId() {
        return CustomerId;
    }
    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }
    private String page;
    public String getPage() {
        return page;
    }
    public void setPage(String page) {
        this.page = page;
    }
    private String limit;

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
    private String read_person_id;

    /**
     * 为空时返回空字符串
     */
    public String getRead_person_id() {
        // TextUtils.isEmpty treats both null and "" as empty, so callers get "" in place of null.
        if (TextUtils.isEmpty(read_person_id))
            return "";
        else
            return read_person_id;
    }

    public void setRead_person_id(String read_person_id) {
        this.read_person_id = read_person_id;
    }
}
