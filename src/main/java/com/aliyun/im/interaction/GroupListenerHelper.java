/*
 * Static helpers that hand group events to an ImGroupListener; notifyMemberChange unpacks an
 * ImGroupMemberChangeInfo into the group id, member count, joined users and departed users that
 * onMemberChange takes.
 */
package com.aliyun.im.interaction;

import java.util.ArrayList;

public abstract class GroupListenerHelper {
    public static void notifyGroupChange(ImGroupListener listener, String groupId, int memberCount, ArrayList< ImUser > users, ArrayList< String > removeUserId){
    };
    public static void notifyMemberChange(ImGroupListener listener, ImGroupMemberChangeInfo info){
        listener.onMemberChange(info.getGroupId(),(int) info.getMemberCount(),info.getJoinUsers(),info.getLeaveUsers());
    };
}
