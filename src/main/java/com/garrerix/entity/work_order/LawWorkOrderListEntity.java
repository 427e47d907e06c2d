/*
 * Represents one row of a work-order notification list: names, times, read and deleted flags, an
 * id and a status code. The string getters replace null or empty values with "", and the int
 * fields read 0 when unset. The type label is not read from the field but computed from status on
 * every call.
 */
package com.garrerix.entity.work_order;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 律保通知列表工单Entity
 */
public class LawWorkOrderListEntity implements Serializable {

    private String chat_name;
    private String createtime;
    private String name;
    private int isread;
    private String typeName;
    private int is_del;
    private int id;
    private String overTime;
    private String byname;
    private int status;

    public String getByname() {
        if (TextUtils.isEmpty(byname))
            return "";
        return byname;
    }

    public String getChat_name() {
        if (TextUtils.isEmpty(chat_name))
            return "";
        return chat_name;
    }

    public String getCreatetime() {
        if (TextUtils.isEmpty(createtime))
            return "";
        return createtime;
    }

    public int getId() {
        return id;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getIsread() {
        return isread;
    }

    public String getName() {
        if (TextUtils.isEmpty(name))
            return "";
        return name;
    }

    public String getOverTime() {
        if (TextUtils.isEmpty(overTime))
            return "";
        return overTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Recomputes typeName from status and overwrites the field on each call, so a value given to
     * setTypeName is replaced on the next read. For example, status 5 gives "终审中" and status 6
     * gives "已完结". Status 0 (the default when unset) or any code above 7 gives "".
     */
    public String getTypeName() {
        if (status == 1) {
            typeName = "待分配";
        } else if (status == 2 || status == 3) {
            typeName = "初审中";
        } else if (status == 4 || status == 5 || status == 7) {
            typeName = "终审中";
        } else if (status == 6) {
            typeName = "已完结";
        } else {
            typeName = "";
        }
        return typeName;
    }


    public void setByname(String byname) {
        this.byname = byname;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The value kept here lasts only until getTypeName is next called.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
