/*
 * A Runnable that shows one of the ShareUtils toasts for an activity, chosen by an action code
 * fixed at construction, so the choice can be posted as a task.
 */
package com.belratro.common.utils;

import android.app.Activity;

public final class ShareActionRunnable implements Runnable {
    public final int action;
    public final Activity activity;

    public ShareActionRunnable(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 shows the error toast, 1 the success toast, and any other code the cancel toast.
        switch (action) {
            case 0:
                ShareUtils.AnonymousClass3.showErrorToast(activity);
                return;
            case 1:
                ShareUtils.AnonymousClass3.showSuccessToast(activity);
                return;
            default:
                ShareUtils.AnonymousClass3.showCancelToast(activity);
                return;
        }
    }
}
