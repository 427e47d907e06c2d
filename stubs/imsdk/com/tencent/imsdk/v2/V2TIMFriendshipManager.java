// Stand-in for com.tencent.imsdk.v2.V2TIMFriendshipManager (Tencent IM SDK): each user's friends and friend requests, kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every user's friends and friend requests in memory for the whole process, where the SDK
 * keeps them on its server. Each public call takes the V2TIMManager lock, requires a login and
 * acts for the logged-in user. Requests wait in one shared list until the receiver accepts, which
 * creates the friend entries and drops the matching requests. Each time a friend is read, its
 * profile is attached from V2TIMManager's user table.
 */
public class V2TIMFriendshipManager {
    // Result codes of friend operations.
    static final int RESULT_OK = 0;
    static final int RESULT_PENDING = 30539;
    static final int RESULT_ALREADY_FRIENDS = 30515;
    static final int RESULT_NOT_FRIENDS = 31704;

    /** owner -> friend id -> friend as the owner keeps it */
    private final Map<String, Map<String, V2TIMFriendInfo>> friends = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private V2TIMFriendshipListener listener;

    private static class Request {
        String from;
        String to;
        String wording;
        String source;
        String remark;
        int addType;
        long time;
        boolean read;
    }

    V2TIMFriendshipManager() {
    }

    public void setFriendListener(V2TIMFriendshipListener listener) {
        this.listener = listener;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendInfo> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            for (V2TIMFriendInfo f : mine(im.getLoginUser()).values()) out.add(withProfile(f));
        }
        callback.onSuccess(out);
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendInfoResult> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (userIDList == null || userIDList.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
                r.relation = relation(im.getLoginUser(), id);
                V2TIMFriendInfo f = mine(im.getLoginUser()).get(id);
                if (f == null) {
                    f = new V2TIMFriendInfo();
                    f.userID = id;
                }
                if (!im.users.containsKey(id)) {
                    r.resultCode = V2TIMManager.ERR_USER_NOT_FOUND;
                    r.resultInfo = "no such user";
                }
                r.friendInfo = withProfile(f);
                out.add(r);
            }
        }
        callback.onSuccess(out);
    }

    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            V2TIMFriendInfo f = info == null ? null : mine(im.getLoginUser()).get(info.userID);
            if (f == null) {
                callback.onError(V2TIMManager.ERR_FRIEND_NOT_FOUND, "not a friend");
                return;
            }
            if (info.friendRemark != null) f.friendRemark = info.friendRemark;
            if (info.friendCustomInfo != null) f.friendCustomInfo.putAll(info.friendCustomInfo);
        }
        callback.onSuccess();
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
        V2TIMFriendApplication added = null;
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            String me = im.getLoginUser();
            if (application == null || application.userID == null || !im.users.containsKey(application.userID)) {
                callback.onError(V2TIMManager.ERR_USER_NOT_FOUND, "no such user");
                return;
            }
            if (application.userID.equals(me)) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "cannot add oneself");
                return;
            }
            r.userID = application.userID;
            if (mine(me).containsKey(application.userID)) {
                r.resultCode = RESULT_ALREADY_FRIENDS;
                r.resultInfo = "already friends";
            } else {
                // Every new request here stays pending until it is accepted, whatever the target
                // allows; the SDK adds the friend at once when the target's setting allows anyone.
                Request q = new Request();
                q.from = me;
                q.to = application.userID;
                q.wording = application.addWording;
                q.source = application.addSource;
                q.remark = application.friendRemark;
                q.addType = application.addType;
                q.time = im.getServerTime();
                requests.add(q);
                r.resultCode = RESULT_PENDING;
                r.resultInfo = "waiting for the user to accept";
                added = view(q, me);
            }
        }
        callback.onSuccess(r);
        if (added != null && listener != null) {
            List<V2TIMFriendApplication> list = new ArrayList<>();
            list.add(added);
            listener.onFriendApplicationListAdded(list);
        }
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMFriendApplicationResult result = new V2TIMFriendApplicationResult();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            String me = im.getLoginUser();
            for (Request q : requests) {
                if (!me.equals(q.from) && !me.equals(q.to)) continue;
                result.friendApplicationList.add(view(q, me));
                if (me.equals(q.to) && !q.read) result.unreadCount++;
            }
        }
        callback.onSuccess(result);
    }

    public void setFriendApplicationRead(V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            for (Request q : requests) if (im.getLoginUser().equals(q.to)) q.read = true;
        }
        callback.onSuccess();
    }

    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            String me = im.getLoginUser();
            Request q = null;
            for (Request each : requests) {
                if (application != null && me.equals(each.to) && each.from.equals(application.userID)) q = each;
            }
            if (q == null) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no such friend request");
                return;
            }
            requests.remove(q);
            befriend(q.from, me, q.remark);
            if (responseType == V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) befriend(me, q.from, null);
            r.userID = q.from;
            r.resultInfo = "";
        }
        callback.onSuccess(r);
    }

    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendOperationResult> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            String me = im.getLoginUser();
            if (userIDList == null || userIDList.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                V2TIMFriendOperationResult r = new V2TIMFriendOperationResult();
                r.userID = id;
                if (mine(me).remove(id) == null) {
                    r.resultCode = RESULT_NOT_FRIENDS;
                    r.resultInfo = "not a friend";
                } else {
                    r.resultInfo = "";
                    if (deleteType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) mine(id).remove(me);
                }
                out.add(r);
            }
        }
        callback.onSuccess(out);
    }

    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendCheckResult> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (userIDList == null || userIDList.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                V2TIMFriendCheckResult r = new V2TIMFriendCheckResult();
                r.userID = id;
                r.resultInfo = "";
                int relation = relation(im.getLoginUser(), id);
                // A one-way check looks only at the user's own list.
                r.resultType = checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE
                        ? relation & V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST : relation;
                out.add(r);
            }
        }
        callback.onSuccess(out);
    }

    public void searchFriends(V2TIMFriendSearchParam param, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMFriendInfoResult> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (param == null || param.keywordList == null || param.keywordList.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no keywords");
                return;
            }
            for (V2TIMFriendInfo f : mine(im.getLoginUser()).values()) {
                V2TIMFriendInfo v = withProfile(f);
                for (String k : param.keywordList) {
                    if (k == null) continue;
                    if ((param.searchUserID && v.userID.contains(k))
                            || (param.searchNickName && v.userProfile.nickName != null && v.userProfile.nickName.contains(k))
                            || (param.searchRemark && v.friendRemark != null && v.friendRemark.contains(k))) {
                        V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
                        r.relation = relation(im.getLoginUser(), v.userID);
                        r.friendInfo = v;
                        out.add(r);
                        break;
                    }
                }
            }
        }
        callback.onSuccess(out);
    }

    // ---- shared ----

    /** The remark the owner gave the user, or null. */
    String remark(String owner, String userID) {
        V2TIMFriendInfo f = owner == null ? null : mine(owner).get(userID);
        return f == null ? null : f.friendRemark;
    }

    private Map<String, V2TIMFriendInfo> mine(String owner) {
        Map<String, V2TIMFriendInfo> m = friends.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            friends.put(owner, m);
        }
        return m;
    }

    private void befriend(String owner, String friend, String remark) {
        if (mine(owner).containsKey(friend)) return;
        V2TIMFriendInfo f = new V2TIMFriendInfo();
        f.userID = friend;
        f.friendRemark = remark;
        mine(owner).put(friend, f);
        for (Iterator<Request> it = requests.iterator(); it.hasNext(); ) {
            Request q = it.next();
            if (q.from.equals(owner) && q.to.equals(friend)) it.remove();
        }
    }

    private int relation(String me, String other) {
        int r = 0;
        if (mine(me).containsKey(other)) r |= V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST;
        if (mine(other).containsKey(me)) r |= V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST;
        return r;
    }

    private static V2TIMFriendInfo withProfile(V2TIMFriendInfo f) {
        f.userProfile = V2TIMManager.getInstance().user(f.userID);
        return f;
    }

    private static V2TIMFriendApplication view(Request q, String me) {
        V2TIMFriendApplication a = new V2TIMFriendApplication();
        boolean incoming = me.equals(q.to);
        V2TIMUserFullInfo other = V2TIMManager.getInstance().user(incoming ? q.from : q.to);
        a.userID = other.userID;
        a.nickname = other.nickName;
        a.faceUrl = other.faceUrl;
        a.addTime = q.time;
        a.addSource = q.source;
        a.addWording = q.wording;
        a.type = incoming ? V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN : V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT;
        return a;
    }
}
