package com.dalrivia.module.ibase.utils;

import com.therouter.router.NavigatorKt;
import com.therouter.router.PendingNavigator;
import com.therouter.router.RegexpKeyedMap;
import com.therouter.router.RouteMapKt;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A single Runnable whose work is chosen by mode.
 */
public final class DeferredTask implements Runnable {
    public final int mode;

    public DeferredTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0 deletes expired logs; every other value takes the default branch.
            case 0:
                LogTxtUtil.deleteExpiredLogs();
                break;
            default:
                // run and clear the queued pending navigations
                LinkedList linkedList;
                RegexpKeyedMap regexpKeyedMap = RouteMapKt.a;
                linkedList = NavigatorKt.a;
                Iterator it = linkedList.iterator();
                while (it.hasNext()) {
                    ((PendingNavigator) it.next()).b.invoke();
                }
                // Cleared only after every entry has run. An exception from one entry leaves the
                // whole list in place.
                linkedList.clear();
                break;
        }
    }
}
