// Stand-in for com.tencent.qcloud.tim.push.TIMPushManager (Tencent TIMPush): no push service here: keeps the registration and the listeners in memory and delivers nothing.
package com.tencent.qcloud.tim.push;

import android.content.Context;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMPushManager {
    private static final int ERR_NOT_REGISTERED = -1;
    private static final TIMPushManager INSTANCE = new TIMPushManager();

    private final List<TIMPushListener> listeners = new CopyOnWriteArrayList<>();
    private String registrationId;

    public static TIMPushManager getInstance() {
        return INSTANCE;
    }

    /** Registers this device; the data handed back is the registration id kept here. */
    public void registerPush(Context context, int sdkAppId, String appKey, TIMPushCallback<Object> callback) {
        String id;
        synchronized (this) {
            if (registrationId == null) registrationId = UUID.randomUUID().toString();
            id = registrationId;
        }
        if (callback != null) callback.onSuccess(id);
    }

    public void unRegisterPush(TIMPushCallback<Object> callback) {
        boolean wasRegistered;
        synchronized (this) {
            wasRegistered = registrationId != null;
            registrationId = null;
        }
        if (callback == null) return;
        if (wasRegistered) callback.onSuccess(null);
        else callback.onError(ERR_NOT_REGISTERED, "not registered", null);
    }

    public void addPushListener(TIMPushListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removePushListener(TIMPushListener listener) {
        listeners.remove(listener);
    }
}
