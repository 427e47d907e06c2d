/*
 * Runnable that calls hide on GroupMemberShowActivity for mode 0 and updateListAdapter for any
 * other mode, so one class can post either step.
 */
package com.garrerix.ui.activity.im;

public final class GroupMemberShowRunnable implements Runnable {
    public final int mode;
    public final GroupMemberShowActivity activity;

    public GroupMemberShowRunnable(GroupMemberShowActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.hide();
                break;
            default:
                activity.updateListAdapter();
                break;
        }
    }
}
