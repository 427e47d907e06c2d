/*
 * Reports a group exit, passing the stored id and reason code to the group listener proxy's
 * listener when run.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImGroupListener;

public final class GroupExitTask implements Runnable {
    public final GroupInterfaceImpl.GroupListenerProxy requester;
    public final String remoteId;
    public final int reason;

    public GroupExitTask(GroupInterfaceImpl.GroupListenerProxy requester, String remoteId, int reason) {
        this.requester = requester;
        this.remoteId = remoteId;
        this.reason = reason;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Read on run rather than at construction, so a listener removed from the proxy before the
        // dispatcher runs this task receives nothing.
        ImGroupListener imGroupListener = this.requester.listener;
        if (imGroupListener != null) {
            imGroupListener.onExit(this.remoteId, this.reason);
        }
    }
}
