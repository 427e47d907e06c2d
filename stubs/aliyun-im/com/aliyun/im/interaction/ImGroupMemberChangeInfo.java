// Stands in for com.aliyun.im.interaction.ImGroupMemberChangeInfo of the Aliyun AliVCInteraction IM SDK (not served): who joined and left a group.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImGroupMemberChangeInfo {
    private final String groupId;
    private final long memberCount;
    private final ArrayList<ImUser> joinUsers;
    private final ArrayList<ImUser> leaveUsers;

    public ImGroupMemberChangeInfo(String groupId, long memberCount, ArrayList<ImUser> joinUsers, ArrayList<ImUser> leaveUsers) {
        this.groupId = groupId;
        this.memberCount = memberCount;
        this.joinUsers = joinUsers;
        this.leaveUsers = leaveUsers;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public ArrayList<ImUser> getJoinUsers() {
        return joinUsers;
    }

    public ArrayList<ImUser> getLeaveUsers() {
        return leaveUsers;
    }
}
