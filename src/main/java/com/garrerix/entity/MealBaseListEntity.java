/*
 * Groups a list of MealTypeListEntity items with content, time and vip_id strings in one
 * Serializable bean. Every getter returns the stored value, so the list can be null rather than
 * empty when it was never set.
 */
package com.garrerix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会员列表
 */

public class MealBaseListEntity implements Serializable {
    private String content;
    private List<MealTypeListEntity> list;
    private String time;
    private String vip_id;

    public String getContent() {
        return content;
    }

    public List<MealTypeListEntity> getList() {
        return list;
    }

    public String getTime() {
        return time;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setList(List<MealTypeListEntity> list) {
        this.list = list;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }
}
