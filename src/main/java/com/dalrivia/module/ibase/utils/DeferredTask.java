/*
 * Runnable whose job is fixed by the mode passed at construction: mode 0 clears old logs through
 * LogTxtUtil, and any other mode sends the router's pending navigations.
 */
package com.dalrivia.module.ibase.utils;

import com.therouter.router.NavigatorKt;


public final class DeferredTask implements Runnable {
    public final int mode;

    public DeferredTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LogTxtUtil.INSTANCE.clearOldLogs();
                break;
            default:
                // run and clear the queued pending navigations
                NavigatorKt.sendPendingNavigator();
                break;
        }
    }
}
