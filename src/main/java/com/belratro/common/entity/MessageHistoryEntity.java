/*
 * Groups a list of MessageHistoryBean records under one time string; getTime gives "" for null,
 * while getListMonth may return null.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class MessageHistoryEntity implements Serializable {
    /**
     * Stored as passed to setListMonth, and the getter returns this same list object.
     */
    private List<MessageHistoryBean> listMonth;
    private String time;

    public List<MessageHistoryBean> getListMonth() {
        return listMonth;
    }

    public String getTime() {
        if (null == time) {
            return "";
        }
        return time;
    }

    public void setListMonth(List<MessageHistoryBean> listMonth) {
        this.listMonth = listMonth;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
