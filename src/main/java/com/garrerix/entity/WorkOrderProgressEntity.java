/*
 * Holds a customer id and a list of chat ids for a pending work order. The customer id getter
 * turns null or empty into "", but the chat id list is returned unchanged.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 工单 待接侧滑 实体类
 */
public class WorkOrderProgressEntity implements Serializable {

    /**
     * chat_id : ["1","2","3"]
     * customer_id : 1
     */
    private List<String> chat_id;
    private String customer_id;

    /**
     * Unlike getCustomer_id, this returns the list as stored, so it is null when the data had no
     * chat_id; check before iterating.
     */
    public List<String> getChat_id() {
        return chat_id;
    }

    public String getCustomer_id() {
        if (TextUtils.isEmpty(customer_id)){
            return "";
        }
        return customer_id;
    }

    public void setChat_id(List<String> chat_id) {
        this.chat_id = chat_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
