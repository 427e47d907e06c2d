// Stand-in for com.tencent.liteav.AVCallManager (the app's TUICalling helper): which calls were answered, the rooms picked up, and the last call party.
package com.tencent.liteav;

import com.tencent.liteav.login.UserModel;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AVCallManager {
    private static final AVCallManager INSTANCE = new AVCallManager();

    /** "call_" + call id -> whether the call was answered. */
    private final Map<String, Boolean> callMap = new ConcurrentHashMap<>();
    private final Set<String> receivedRooms = new HashSet<>();
    private UserModel lastUseModel;

    public static AVCallManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Boolean> getCallMap() {
        return callMap;
    }

    /** The party of the face-to-face call last shown, or null. */
    public synchronized UserModel getLastUseModel() {
        return lastUseModel;
    }

    public synchronized void saveFaceToFace(UserModel model) {
        lastUseModel = model;
    }

    /** Notes that the call in this room was picked up (reason: where from). */
    public synchronized void receivedCall(String roomId, String reason) {
        receivedRooms.add(roomId);
        android.util.Log.i("AVCallManager", "receivedCall room " + roomId + ": " + reason);
    }
}
