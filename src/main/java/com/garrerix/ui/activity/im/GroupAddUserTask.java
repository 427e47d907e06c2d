/*
 * Runnable that calls one GroupAddUserActivity method chosen by the type fixed at construction: 0
 * calls refreshAdapter, 1 calls loadFriendListAsync, and any other value calls hide.
 */
package com.garrerix.ui.activity.im;

/**
 * 添加成员
 */
public final class GroupAddUserTask implements Runnable {
    public final int type;
    public final GroupAddUserActivity activity;

    public GroupAddUserTask(GroupAddUserActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.activity.refreshAdapter();
                return;

            case 1:
                this.activity.loadFriendListAsync();
                return;

            default:
                this.activity.hide();
                return;
        }
    }
}
