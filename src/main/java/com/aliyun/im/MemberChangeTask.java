/*
 * Passes one member-change notification (group id, change type, member and admin lists) to the
 * group listener proxy's listener when run, doing nothing if the proxy no longer holds a listener.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImGroupListener;

import java.util.ArrayList;

public final class MemberChangeTask implements Runnable {
    public final GroupInterfaceImpl.GroupListenerProxy owner;
    public final String groupId;
    public final int changeType;
    /**
     * Both lists are stored and passed on by reference, not copied, so the listener sees later
     * changes made to them.
     */
    public final ArrayList members;
    public final ArrayList admins;

    public MemberChangeTask(GroupInterfaceImpl.GroupListenerProxy owner, String groupId, int changeType, ArrayList members, ArrayList admins) {
        this.owner = owner;
        this.groupId = groupId;
        this.changeType = changeType;
        this.members = members;
        this.admins = admins;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImGroupListener imGroupListener = this.owner.listener;
        if (imGroupListener != null) {
            imGroupListener.onMemberChange(this.groupId, this.changeType, this.members, this.admins);
        }
    }
}
