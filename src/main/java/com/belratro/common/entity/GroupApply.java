package com.belratro.common.entity;

import java.io.Serializable;

/**
 * A filter of the group-application list: the application status it selects (-1 all, 0 pending,
 * 1 agreed, 2 refused) and its label.
 */
public class GroupApply implements Serializable {

    private int status;
    private String desc;

    public GroupApply(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
