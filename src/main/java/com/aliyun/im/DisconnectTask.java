/*
 * Delivers a disconnect code to the SDK listener proxy's delegate when run; the delegate is read
 * at run time, so nothing is called if it has been cleared since the task was created.
 */
package com.aliyun.im;

import com.aliyun.im.interaction.ImSdkListener;

public final class DisconnectTask implements Runnable {
    public final AliVCIMEngine.SdkListenerProxy owner;
    public final int code;

    public DisconnectTask(AliVCIMEngine.SdkListenerProxy owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImSdkListener imSdkListener = this.owner.delegate;
        if (imSdkListener != null) {
            imSdkListener.onDisconnect(this.code);
        }
    }
}
