/*
 * Carries the group id for a group query; the no-arg constructor sets groupId to an empty string,
 * and toString prints it unquoted.
 */
package com.aliyun.im.interaction;

public final class ImQueryGroupReq {
    /** 群 ID */
    public String groupId;
    public ImQueryGroupReq(String groupId) {
        this.groupId = groupId;
    }
    public ImQueryGroupReq() {
        this.groupId = "";
    }

    @Override
    public String toString() {
        return "ImQueryGroupReq{" +
                "groupId=" + groupId +
        "}";
    }

    public String getGroupId() {
        return groupId;
    }
}
