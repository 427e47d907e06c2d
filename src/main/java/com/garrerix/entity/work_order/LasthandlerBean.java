/*
 * Records one handling step on a work order: creation time, remark, handler name and two int ids.
 * The three string getters turn null or empty into "", so views can bind them directly. The id and
 * handleId fields are plain ints that read 0 when never set.
 */
package com.garrerix.entity.work_order;

import android.text.TextUtils;

import java.io.Serializable;

public class LasthandlerBean implements Serializable {

    private String CreateTime;
    private String Remark;
    private int id;
    private int handleId;
    private String username;

    public String getCreateTime() {
        if (TextUtils.isEmpty(CreateTime))
            return "";
        return CreateTime;
    }

    public int getHandleId() {
        return handleId;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        if (TextUtils.isEmpty(Remark))
            return "";
        return Remark;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username))
            return "";
        return username;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setHandleId(int handleId) {
        this.handleId = handleId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
