package com.aliyun.auikits.aicall;

import com.garrerix.app.AppApplication;

/**
 * Runs the action [kind] names on [target].
 */
public final class ActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // 8: the application's third-party set-up, off the main thread.
        if (kind == 8) {
            ((AppApplication) target).initThird();
        }
    }
}
