// Stands in for the group manager of the Aliyun AliVCInteraction IM SDK (not served): keeps groups, members and mute state in memory.
package com.aliyun.im.interaction;

import android.text.TextUtils;

import com.aliyun.im.common.Error;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ImGroupInterface {

    private final ImInterface owner;
    private final Map<String, ImGroupInfo> groups = new LinkedHashMap<>();
    private final List<ImGroupListener> listeners = new CopyOnWriteArrayList<>();

    ImGroupInterface(ImInterface owner) {
        this.owner = owner;
    }

    public void addGroupListener(ImGroupListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupListener(ImGroupListener listener) {
        listeners.remove(listener);
    }

    synchronized ImGroupInfo find(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    synchronized void clear() {
        groups.clear();
        listeners.clear();
    }

    private Error check(String groupId) {
        if (!owner.isLogin()) {
            return owner.notLoggedIn();
        }
        if (find(groupId) == null) {
            return new Error(ImInterface.ERROR_NOT_FOUND, "group " + groupId + " not found");
        }
        return null;
    }

    private static int indexOf(List<ImUser> users, String userId) {
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(users.get(i).userId, userId)) {
                return i;
            }
        }
        return -1;
    }

    public void createGroup(ImCreateGroupReq req, ImSdkValueCallback callback) {
        if (!owner.isLogin()) {
            callback.onFailure(owner.notLoggedIn());
            return;
        }
        if (req == null || TextUtils.isEmpty(req.groupId)) {
            callback.onFailure(new Error(ImInterface.ERROR_BAD_ARGUMENT, "group id is empty"));
            return;
        }
        boolean exists;
        synchronized (this) {
            exists = groups.containsKey(req.groupId);
            if (!exists) {
                groups.put(req.groupId, new ImGroupInfo(req.groupId, req.groupName, req.groupMeta, owner.getCurrentUserId()));
            }
        }
        callback.onSuccess(new ImCreateGroupRsp(req.groupId, exists));
    }

    public void joinGroup(ImJoinGroupReq req, ImSdkValueCallback callback) {
        Error error = check(req.groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        ImGroupInfo group = find(req.groupId);
        ImUser me = owner.getCurrentUser();
        ArrayList<ImUser> joined = new ArrayList<>();
        synchronized (this) {
            if (indexOf(group.members, me.userId) < 0) {
                group.members.add(me);
                joined.add(me);
            }
        }
        callback.onSuccess(new ImJoinGroupRsp(group));
        if (!joined.isEmpty()) {
            memberChanged(group, joined, new ArrayList<>());
        }
    }

    public void leaveGroup(ImLeaveGroupReq req, ImSdkCallback callback) {
        Error error = check(req.groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        ImGroupInfo group = find(req.groupId);
        ArrayList<ImUser> left = new ArrayList<>();
        synchronized (this) {
            int index = indexOf(group.members, owner.getCurrentUserId());
            if (index >= 0) {
                left.add(group.members.remove(index));
            }
        }
        callback.onSuccess();
        if (!left.isEmpty()) {
            memberChanged(group, new ArrayList<>(), left);
        }
    }

    public void closeGroup(ImCloseGroupReq req, ImSdkCallback callback) {
        Error error = check(req.groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        synchronized (this) {
            groups.remove(req.groupId).closed = true;
        }
        callback.onSuccess();
        for (ImGroupListener listener : listeners) {
            listener.onExit(req.groupId, 1);
        }
    }

    public void modifyGroup(ImModifyGroupReq req, ImSdkCallback callback) {
        Error error = check(req.groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        ImGroupInfo group = find(req.groupId);
        synchronized (this) {
            group.groupMeta = req.groupMeta;
        }
        callback.onSuccess();
        for (ImGroupListener listener : listeners) {
            listener.onInfoChange(req.groupId, new ImGroupInfoStatus(req.groupMeta));
        }
    }

    public void queryGroup(ImQueryGroupReq req, ImSdkValueCallback callback) {
        Error error = check(req.groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        callback.onSuccess(new ImQueryGroupRsp(find(req.groupId)));
    }

    public void listGroupUser(ImListGroupUserReq req, ImSdkValueCallback callback) {
        Error error = check(req.groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        ImGroupInfo group = find(req.groupId);
        ArrayList<ImUser> page = new ArrayList<>();
        boolean hasMore;
        synchronized (this) {
            int size = Math.max(1, req.pageSize);
            int from = Math.max(0, req.pageNum - 1) * size;
            int to = Math.min(group.members.size(), from + size);
            if (from < to) {
                page.addAll(group.members.subList(from, to));
            }
            hasMore = to < group.members.size();
        }
        callback.onSuccess(new ImListGroupUserRsp(page, hasMore));
    }

    public void listRecentGroupUser(ImListRecentGroupUserReq req, ImSdkValueCallback callback) {
        Error error = check(req.groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        ImGroupInfo group = find(req.groupId);
        ArrayList<ImUser> users;
        synchronized (this) {
            users = new ArrayList<>(group.members);
        }
        callback.onSuccess(new ImListRecentGroupUserRsp(users, false));
    }

    public void listMuteUsers(ImListMuteUsersReq req, ImSdkValueCallback callback) {
        Error error = check(req.groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        ImGroupInfo group = find(req.groupId);
        synchronized (this) {
            callback.onSuccess(new ImListMuteUsersRsp(group.mutedAll, new ArrayList<>(group.mutedUsers)));
        }
    }

    public void muteAll(ImMuteAllReq req, ImSdkCallback callback) {
        setMute(req.groupId, true, null, callback);
    }

    public void cancelMuteAll(ImCancelMuteAllReq req, ImSdkCallback callback) {
        setMute(req.groupId, false, null, callback);
    }

    public void muteUser(ImMuteUserReq req, ImSdkCallback callback) {
        setMute(req.groupId, true, req.userList, callback);
    }

    public void cancelMuteUser(ImCancelMuteUserReq req, ImSdkCallback callback) {
        setMute(req.groupId, false, req.userList, callback);
    }

    private void setMute(String groupId, boolean mute, List<String> users, ImSdkCallback callback) {
        Error error = check(groupId);
        if (error != null) {
            callback.onFailure(error);
            return;
        }
        ImGroupInfo group = find(groupId);
        ImGroupMuteStatus status;
        synchronized (this) {
            if (users == null) {
                group.mutedAll = mute;
            } else {
                for (String user : users) {
                    group.mutedUsers.remove(user);
                    if (mute) {
                        group.mutedUsers.add(user);
                    }
                }
            }
            status = new ImGroupMuteStatus(group.mutedAll, new ArrayList<>(group.mutedUsers));
        }
        callback.onSuccess();
        for (ImGroupListener listener : listeners) {
            listener.onMuteChange(groupId, status);
        }
    }

    /** Whether the current user may post to the group. */
    synchronized boolean canSend(ImGroupInfo group, String userId) {
        return indexOf(group.members, userId) >= 0 && !group.mutedAll && !group.mutedUsers.contains(userId);
    }

    private void memberChanged(ImGroupInfo group, ArrayList<ImUser> joined, ArrayList<ImUser> left) {
        int count;
        synchronized (this) {
            count = group.members.size();
        }
        ImGroupMemberChangeInfo info = new ImGroupMemberChangeInfo(group.groupId, count, joined, left);
        for (ImGroupListener listener : listeners) {
            listener.onMemberChange(info);
        }
    }
}
