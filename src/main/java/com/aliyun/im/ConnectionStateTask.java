/*
 * Carries one connection-state event to an SDK listener proxy's delegate when run, so the callback
 * executes wherever the task is posted rather than on the thread that noticed the change. Only
 * kind 0 is special-cased; every other value of kind yields onConnectSuccess.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImSdkListener;

public final class ConnectionStateTask implements Runnable {
    public final int kind;
    /**
     * The proxy's delegate is read when the task runs, not when it is built, so a delegate cleared
     * in between is skipped.
     */
    public final AliVCIMEngine.SdkListenerProxy owner;

    public ConnectionStateTask(AliVCIMEngine.SdkListenerProxy owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Kind 0 reports connecting, any other kind reports a successful connection. */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ImSdkListener imSdkListener = this.owner.delegate;
                if (imSdkListener != null) {
                    imSdkListener.onConnecting();
                    return;
                }
                return;
            default:
                ImSdkListener imSdkListener2 = this.owner.delegate;
                if (imSdkListener2 != null) {
                    imSdkListener2.onConnectSuccess();
                    return;
                }
                return;
        }
    }
}
