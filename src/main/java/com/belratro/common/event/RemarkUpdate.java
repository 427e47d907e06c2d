package com.belratro.common.event;

/**
 * A friend's remark was changed: the friend's id and the new remark.
 */
public class RemarkUpdate {

    private final String id;
    private final String remark;

    public RemarkUpdate(String id, String remark) {
        this.id = id;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }
}
