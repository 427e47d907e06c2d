// Stands in for com.aliyun.im.interaction.ImInterface of the Aliyun AliVCInteraction IM SDK (not served): the signed-in user, connection listeners and the in-memory group and message stores.
package com.aliyun.im.interaction;

import android.text.TextUtils;

import com.aliyun.im.common.Error;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImInterface {

    /** No cloud is reachable from here: messages travel only inside this process. */
    public static final int ERROR_NOT_LOGIN = 601;
    public static final int ERROR_BAD_ARGUMENT = 602;
    public static final int ERROR_NOT_FOUND = 604;
    public static final int ERROR_UNREACHABLE = 605;

    final ImSdkConfig config;
    final List<ImSdkListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final ImGroupInterface groupManager = new ImGroupInterface(this);
    private final MemoryMessageInterface messageManager = new MemoryMessageInterface(this);
    private ImUser currentUser;
    private ImAuth currentAuth;
    private int lastAppEvent = -1;

    ImInterface(ImSdkConfig config) {
        this.config = config;
    }

    public void addSdkListener(ImSdkListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeSdkListener(ImSdkListener listener) {
        sdkListeners.remove(listener);
    }

    public synchronized String getCurrentUserId() {
        return currentUser == null ? null : currentUser.userId;
    }

    synchronized ImUser getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLogin() {
        return currentUser != null;
    }

    public synchronized boolean isLogout() {
        return currentUser == null;
    }

    /** Signs the request's user in to this process's store; a request without a user id fails. */
    public void login(ImLoginReq req, ImSdkCallback callback) {
        if (req == null || req.user == null || TextUtils.isEmpty(req.user.userId)) {
            if (callback != null) {
                callback.onFailure(new Error(ERROR_BAD_ARGUMENT, "user id is empty"));
            }
            return;
        }
        // Only the user and auth are kept here, and the token is never checked. The SDK signs in
        // with Aliyun's IM service before it reports onConnectSuccess.
        synchronized (this) {
            currentUser = new ImUser(req.user.userId, req.user.userExtension);
            currentAuth = req.userAuth;
        }
        for (ImSdkListener listener : sdkListeners) {
            listener.onConnecting();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        for (ImSdkListener listener : sdkListeners) {
            listener.onConnectSuccess();
        }
    }

    public void logout(ImSdkCallback callback) {
        boolean wasIn;
        synchronized (this) {
            wasIn = currentUser != null;
            currentUser = null;
            currentAuth = null;
        }
        if (!wasIn) {
            if (callback != null) {
                callback.onFailure(new Error(ERROR_NOT_LOGIN, "not logged in"));
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Keeps the app's last foreground/background/network event. */
    public synchronized void notifyAppEvent(int event) {
        lastAppEvent = event;
    }

    public ImGroupInterface getGroupManager() {
        return groupManager;
    }

    public ImMessageInterface getMessageManager() {
        return messageManager;
    }

    void release() {
        sdkListeners.clear();
        groupManager.clear();
        messageManager.destroy();
        synchronized (this) {
            currentUser = null;
            currentAuth = null;
        }
    }

    Error notLoggedIn() {
        return new Error(ERROR_NOT_LOGIN, "not logged in");
    }
}
