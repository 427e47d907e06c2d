// Stand-in for com.tencent.imsdk.v2.V2TIMOfflinePushManager (Tencent IM SDK): whether the app is in the foreground, for offline push; no push service here.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    private boolean background;
    private int unreadCount;

    V2TIMOfflinePushManager() {
    }

    public void doForeground(V2TIMCallback callback) {
        if (!V2TIMManager.getInstance().checkLogin(callback)) return;
        background = false;
        unreadCount = 0;
        callback.onSuccess();
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        if (!V2TIMManager.getInstance().checkLogin(callback)) return;
        background = true;
        this.unreadCount = unreadCount;
        callback.onSuccess();
    }
}
