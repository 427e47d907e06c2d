/*
 * A Runnable that delivers one outcome to a ShareUtils.ShareListener, chosen by an action code
 * fixed at construction.
 */
package com.belratro.common.utils;

public final class ShareListenerRunnable implements Runnable {
    public final int action;
    public final ShareUtils.ShareListener listener;

    public ShareListenerRunnable(ShareUtils.ShareListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The order differs from ShareActionRunnable: 0 notifies cancel, 1 success, and any other
        // code error.
        switch (action) {
            case 0:
                ShareUtils.AnonymousClass4.notifyCancel(listener);
                return;
            case 1:
                ShareUtils.AnonymousClass4.notifySuccess(listener);
                return;
            default:
                ShareUtils.AnonymousClass4.notifyError(listener);
                return;
        }
    }
}
