/*
 * Holds a work order id and a reader id. getRead_person_id turns null or empty into "", while
 * getId returns the id as set, null included.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 工单详情
 */


public class SubLawWorkOrderDetailsEntity implements Serializable {
    private String id;
    //指定阅读人的id
    private String read_person_id;

    public String getId() {
        return id;
    }

    public String getRead_person_id() {
        if (TextUtils.isEmpty(read_person_id)) {
            return "";
        }
        return read_person_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRead_person_id(String read_person_id) {
        this.read_person_id = read_person_id;
    }
}
