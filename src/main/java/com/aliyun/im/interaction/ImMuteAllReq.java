/*
 * Holds the group id for a mute-all request; the no-arg constructor starts groupId as an empty
 * string rather than null.
 */
package com.aliyun.im.interaction;

public final class ImMuteAllReq {
    /** 群 ID */
    public String groupId;
    public ImMuteAllReq(String groupId) {
        this.groupId = groupId;
    }
    public ImMuteAllReq() {
        this.groupId = "";
    }

    @Override
    public String toString() {
        return "ImMuteAllReq{" +
                "groupId=" + groupId +
        "}";
    }

    public String getGroupId() {
        return groupId;
    }
}
