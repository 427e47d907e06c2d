// Stand-in for com.tencent.liteav.model.TRTCAVCallImpl (TUICalling demo): a one-to-one call without media: keeps the call's state (dialing, invited, accepted, ended) and tells the listeners.
package com.tencent.liteav.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.AVCallManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCAVCallImpl implements ITRTCAVCall {
    private static final int IDLE = 0, DIALING = 1, INVITED = 2, CALLING = 3;
    private static final int ERR_NOT_LOGGED_IN = 6014;
    private static final int ERR_BUSY = -1;
    private static TRTCAVCallImpl instance;

    private final List<TRTCAVCallListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, View> remoteViews = new HashMap<>();
    private int state = IDLE;
    private CallModel current;
    private String peer;
    private CallModel lastCallModel;
    private boolean waitingLastActivityFinished;
    private boolean cameraOpen;
    private boolean frontCamera = true;
    private boolean micMute;
    private boolean handsFree = true;
    private Runnable timeout;

    /**
     * The context is ignored in this stub; the demo's implementation uses it to set up the TRTC
     * engine.
     */
    public static synchronized TRTCAVCallImpl sharedInstance(Context context) {
        if (instance == null) instance = new TRTCAVCallImpl();
        return instance;
    }

    @Override
    public void addListener(TRTCAVCallListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeListener(TRTCAVCallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void call(String userId, int type, int timeoutSeconds) {
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            for (TRTCAVCallListener l : listeners) l.onError(ERR_NOT_LOGGED_IN, "not logged in to IM");
            return;
        }
        if (TextUtils.isEmpty(userId) || state != IDLE) {
            for (TRTCAVCallListener l : listeners) l.onError(ERR_BUSY, state != IDLE ? "a call is already going on" : "no one to call");
            return;
        }
        CallModel model = new CallModel();
        model.callId = UUID.randomUUID().toString();
        model.callType = type;
        model.roomId = Math.abs(model.callId.hashCode() % 100000000) + 1;
        model.invitedList.add(userId);
        current = model;
        peer = userId;
        state = DIALING;
        waitingLastActivityFinished = false;
        // AVCallManager's call map is for calls this phone received (handleDialing): a call it dials is not put there.
        // Nobody answers on this machine: when the time is up the callee counts as not answering.
        timeout = () -> {
            String who;
            synchronized (TRTCAVCallImpl.this) {
                if (state != DIALING) return;
                who = peer;
                end();
            }
            for (TRTCAVCallListener l : listeners) l.onNoResp(who);
        };
        main.postDelayed(timeout, Math.max(timeoutSeconds, 1) * 1000L);
    }

    /** An invitation from inviter arrived (or is handed over again). */
    public void handleDialing(CallModel model, String inviter) {
        synchronized (this) {
            if (model == null || state != IDLE) return;
            current = model;
            peer = inviter;
            state = INVITED;
            AVCallManager.getInstance().getCallMap().put("call_" + model.callId, false);
        }
        List<String> invited = model.invitedList == null ? new ArrayList<>() : model.invitedList;
        for (TRTCAVCallListener l : listeners) {
            l.onInvited(inviter, invited, !TextUtils.isEmpty(model.groupId), model.callType, model.callHandle);
        }
    }

    /** Keeps a copy of an invitation handed over from a push, to answer it later. */
    public synchronized void cloneLastCallModel(CallModel model) {
        lastCallModel = model == null ? null : (CallModel) model.clone();
    }

    public synchronized void setWaitingLastActivityFinished(boolean waiting) {
        waitingLastActivityFinished = waiting;
    }

    @Override
    public void accept() {
        String who;
        synchronized (this) {
            if (state != INVITED) {
                who = null;
            } else {
                state = CALLING;
                waitingLastActivityFinished = false;
                AVCallManager.getInstance().getCallMap().put("call_" + current.callId, true);
                who = peer;
            }
        }
        if (who == null) {
            for (TRTCAVCallListener l : listeners) l.onError(ERR_BUSY, "no invitation to accept");
            return;
        }
        // onUserEnter reaches the listeners at once, naming the inviter. The demo's implementation
        // instead enters the TRTC room, signals acceptance, and reports the user only when they
        // enter.
        for (TRTCAVCallListener l : listeners) l.onUserEnter(who);
    }

    @Override
    public synchronized void reject() {
        if (state == INVITED) end();
    }

    @Override
    public void hangup() {
        boolean connected;
        synchronized (this) {
            if (state == IDLE) return;
            connected = state == CALLING;
            end();
        }
        // Only this side's listeners hear of the end. No hang-up message goes to the other party,
        // unlike the demo's implementation.
        if (connected) for (TRTCAVCallListener l : listeners) l.onCallEnd();
    }

    @Override
    public void LawyerHangup() {
        hangup();
    }

    @Override
    public synchronized void openCamera(boolean isFrontCamera, View txCloudVideoView) {
        // The camera settings are only recorded and the view is ignored. The demo's implementation
        // starts the local camera preview in that view.
        cameraOpen = true;
        frontCamera = isFrontCamera;
    }

    @Override
    public synchronized void closeCamera() {
        cameraOpen = false;
    }

    @Override
    public synchronized void switchCamera(boolean isFrontCamera) {
        frontCamera = isFrontCamera;
    }

    @Override
    public synchronized void setMicMute(boolean isMute) {
        // Only the flag changes here; the demo's implementation mutes the local microphone.
        micMute = isMute;
    }

    @Override
    public synchronized void setHandsFree(boolean isHandsFree) {
        handsFree = isHandsFree;
    }

    @Override
    public synchronized void startRemoteView(String userId, View txCloudVideoView) {
        // The view is only kept and no remote video is drawn into it. The demo's implementation
        // plays the user's stream there.
        remoteViews.put(userId, txCloudVideoView);
    }

    @Override
    public synchronized void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    private void end() {
        if (timeout != null) main.removeCallbacks(timeout);
        timeout = null;
        state = IDLE;
        current = null;
        peer = null;
        remoteViews.clear();
        cameraOpen = false;
    }
}
