// Stand-in for com.tencent.imsdk.v2.V2TIMManager (Tencent IM SDK): an in-process IM that keeps users, login, friends, groups, conversations and messages in memory.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    // Error codes handed to onError.
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_FILE_NOT_FOUND = 6013;
    static final int ERR_IO_OPERATION_FAILED = 6022;
    static final int ERR_USER_NOT_FOUND = 20003;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_PERMISSION_DENIED = 10007;
    static final int ERR_NOT_GROUP_MEMBER = 10009;
    static final int ERR_MESSAGE_NOT_FOUND = 6004;
    static final int ERR_FRIEND_NOT_FOUND = 30001;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    // What the IM holds.
    final Map<String, V2TIMUserFullInfo> users = new LinkedHashMap<>();
    final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    final Map<String, Map<String, V2TIMGroupMemberFullInfo>> members = new HashMap<>();
    final List<V2TIMMessage> messages = new ArrayList<>();

    private String loginUser;
    private int loginStatus = V2TIM_STATUS_LOGOUT;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        // This stub ignores the config and sets nothing up, answering only whether a context is
        // given and sdkAppID is positive; the SDK initializes its storage and connection here.
        return context != null && sdkAppID > 0;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        // Any non-empty userSig is accepted here and login finishes at once, while the SDK has the
        // server verify the signature and reports the result asynchronously.
        user(userID);
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        if (callback != null) callback.onSuccess();
    }

    public synchronized void logout(V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        if (callback != null) callback.onSuccess();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    public long getServerTime() {
        // This stub reads the device clock; the SDK returns the server's time, corrected for the
        // device's clock offset.
        return System.currentTimeMillis() / 1000;
    }

    public synchronized void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (!checkLogin(callback)) return;
        if (userIDList == null || userIDList.isEmpty()) {
            callback.onError(ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        List<V2TIMUserFullInfo> out = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMUserFullInfo u = users.get(id);
            if (u != null) out.add(u);
        }
        if (out.isEmpty()) {
            callback.onError(ERR_USER_NOT_FOUND, "no such user");
            return;
        }
        callback.onSuccess(out);
    }

    public synchronized void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        if (info == null) {
            callback.onError(ERR_INVALID_PARAMETERS, "info is null");
            return;
        }
        V2TIMUserFullInfo me = user(loginUser);
        if (info.nickName != null) me.nickName = info.nickName;
        if (info.faceUrl != null) me.faceUrl = info.faceUrl;
        if (info.gender != 0) me.gender = info.gender;
        if (info.customInfo != null) me.customInfo.putAll(info.customInfo);
        callback.onSuccess();
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        Map<String, V2TIMGroupMemberFullInfo> m = members.get(groupID);
        if (m == null) {
            callback.onError(ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            return;
        }
        if (m.remove(loginUser) == null) {
            callback.onError(ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            return;
        }
        groups.get(groupID).memberCount = m.size();
        CONVERSATION_MANAGER.remove(loginUser, "group_" + groupID);
        callback.onSuccess();
    }

    public synchronized void dismissGroup(String groupID, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        V2TIMGroupInfo g = groups.get(groupID);
        if (g == null) {
            callback.onError(ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            return;
        }
        if (!loginUser.equals(g.owner)) {
            callback.onError(ERR_GROUP_PERMISSION_DENIED, "only the owner may dismiss the group");
            return;
        }
        groups.remove(groupID);
        for (String member : members.remove(groupID).keySet()) {
            CONVERSATION_MANAGER.remove(member, "group_" + groupID);
        }
        callback.onSuccess();
    }

    // ---- shared by the managers ----

    /** The profile of a user; a user comes to exist at the first login. */
    V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo u = users.get(userID);
        if (u == null) {
            u = new V2TIMUserFullInfo();
            u.userID = userID;
            users.put(userID, u);
        }
        return u;
    }

    boolean checkLogin(V2TIMCallback callback) {
        if (loginStatus == V2TIM_STATUS_LOGINED) return true;
        if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return false;
    }

    boolean checkLogin(V2TIMValueCallback<?> callback) {
        if (loginStatus == V2TIM_STATUS_LOGINED) return true;
        if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return false;
    }
}
