/*
 * Runnable that runs one of three GroupKickUserActivity steps, chosen by the mode given at
 * construction: 0 updates the list adapter, 1 fetches the member list, and any other value hides.
 */
package com.garrerix.ui.activity.im;

public final class GroupKickUserRunnable implements Runnable {
    public final int mode;
    public final GroupKickUserActivity activity;

    public GroupKickUserRunnable(GroupKickUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.updateListAdapter();
                break;
            case 1:
                activity.getMemberList();
                break;
            default:
                activity.hide();
                break;
        }
    }
}
