// Stand-in for com.tencent.imsdk.v2.V2TIMGroupManager (Tencent IM SDK): groups, their members, roles and join requests, kept in memory.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class V2TIMGroupManager {
    private final List<V2TIMGroupApplication> applications = new ArrayList<>();

    V2TIMGroupManager() {
    }

    /**
     * Unlike the SDK, which answers on the main thread after the call has returned, every method
     * here except getJoinedGroupList runs the callback on the caller's thread before returning, so
     * code right after the call already sees the change.
     */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        String groupID;
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (info == null || info.groupType == null || info.groupName == null) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "group type and name are required");
                return;
            }
            groupID = info.groupID != null && !info.groupID.isEmpty() ? info.groupID : "@TGS#" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            if (im.groups.containsKey(groupID)) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "group already exists: " + groupID);
                return;
            }
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo c : memberList) {
                    if (c.userID == null || !im.users.containsKey(c.userID)) {
                        callback.onError(V2TIMManager.ERR_USER_NOT_FOUND, "no such user: " + c.userID);
                        return;
                    }
                }
            }
            V2TIMGroupInfo g = copy(info);
            g.groupID = groupID;
            g.owner = im.getLoginUser();
            im.groups.put(groupID, g);
            Map<String, V2TIMGroupMemberFullInfo> m = new LinkedHashMap<>();
            im.members.put(groupID, m);
            add(m, im.getLoginUser(), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER);
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo c : memberList) {
                    if (c.userID != null && !m.containsKey(c.userID)) {
                        add(m, c.userID, c.role == 0 ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER : c.role);
                    }
                }
            }
            g.memberCount = m.size();
        }
        callback.onSuccess(groupID);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        // As the SDK does, the answer comes on the main thread after the call has returned.
        new Handler(Looper.getMainLooper()).post(() -> joinedGroupList(callback));
    }

    private void joinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupInfo> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            for (V2TIMGroupInfo g : im.groups.values()) {
                if (im.members.get(g.groupID).containsKey(im.getLoginUser())) out.add(view(g));
            }
        }
        callback.onSuccess(out);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupInfoResult> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (groupIDList == null || groupIDList.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "groupIDList is empty");
                return;
            }
            for (String id : groupIDList) {
                V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                V2TIMGroupInfo g = im.groups.get(id);
                if (g == null) {
                    r.resultCode = V2TIMManager.ERR_GROUP_NOT_FOUND;
                    r.resultMessage = "group not found: " + id;
                    r.groupInfo = new V2TIMGroupInfo();
                    r.groupInfo.groupID = id;
                } else {
                    r.resultMessage = "";
                    r.groupInfo = view(g);
                }
                out.add(r);
            }
        }
        callback.onSuccess(out);
    }

    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            V2TIMGroupInfo g = info == null ? null : im.groups.get(info.groupID);
            if (g == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + (info == null ? null : info.groupID));
                return;
            }
            if (role(g.groupID, im.getLoginUser()) < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                callback.onError(V2TIMManager.ERR_GROUP_PERMISSION_DENIED, "only the owner or an admin may change the group");
                return;
            }
            if (info.groupName != null) g.groupName = info.groupName;
            if (info.faceUrl != null) g.faceUrl = info.faceUrl;
            // Only a non-null name or face URL and a non-zero add option are stored, so an add
            // option of 0 is never written; the SDK instead applies each field whose setter was
            // called on the info.
            if (info.groupAddOpt != 0) g.groupAddOpt = info.groupAddOpt;
        }
        callback.onSuccess();
    }

    public void searchGroups(V2TIMGroupSearchParam param, V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupInfo> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (param == null || param.keywordList == null || param.keywordList.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no keywords");
                return;
            }
            for (V2TIMGroupInfo g : im.groups.values()) {
                if (!im.members.get(g.groupID).containsKey(im.getLoginUser())) continue;
                for (String k : param.keywordList) {
                    if (k == null) continue;
                    if ((param.searchGroupID && g.groupID.contains(k)) || (param.searchGroupName && g.groupName != null && g.groupName.contains(k))) {
                        out.add(view(g));
                        break;
                    }
                }
            }
        }
        callback.onSuccess(out);
    }

    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(groupID);
            if (m == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            List<V2TIMGroupMemberFullInfo> picked = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo member : m.values()) {
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL
                        || (filter & roleFilter(member.role)) != 0) picked.add(withProfile(member));
            }
            // One page of 100 members, as the callers page with nextSeq.
            int from = (int) Math.min(nextSeq, picked.size());
            int to = Math.min(picked.size(), from + 100);
            result.memberInfoList.addAll(picked.subList(from, to));
            result.nextSeq = to < picked.size() ? to : 0;
        }
        callback.onSuccess(result);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupMemberFullInfo> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(groupID);
            if (m == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            if (memberList != null) {
                for (String id : memberList) {
                    V2TIMGroupMemberFullInfo member = m.get(id);
                    if (member != null) out.add(withProfile(member));
                }
            }
        }
        callback.onSuccess(out);
    }

    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(groupID);
            if (m == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            V2TIMGroupMemberFullInfo member = info == null ? null : m.get(info.userID);
            if (member == null) {
                callback.onError(V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
                return;
            }
            if (!member.userID.equals(im.getLoginUser())
                    && role(groupID, im.getLoginUser()) < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                callback.onError(V2TIMManager.ERR_GROUP_PERMISSION_DENIED, "may not change another member");
                return;
            }
            if (info.nameCard != null) member.nameCard = info.nameCard;
            if (info.customInfo != null) member.customInfo.putAll(info.customInfo);
        }
        callback.onSuccess();
    }

    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(groupID);
            if (m == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            V2TIMGroupMemberFullInfo member = m.get(userID);
            if (member == null) {
                callback.onError(V2TIMManager.ERR_NOT_GROUP_MEMBER, userID + " is not a member of " + groupID);
                return;
            }
            if (role(groupID, im.getLoginUser()) != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER
                    || role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
                callback.onError(V2TIMManager.ERR_GROUP_PERMISSION_DENIED, "only the owner may set admins");
                return;
            }
            member.role = role;
        }
        callback.onSuccess();
    }

    public void transferGroupOwner(String groupID, String userID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            V2TIMGroupInfo g = im.groups.get(groupID);
            if (g == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(groupID);
            if (!im.getLoginUser().equals(g.owner)) {
                callback.onError(V2TIMManager.ERR_GROUP_PERMISSION_DENIED, "only the owner may hand the group over");
                return;
            }
            if (!m.containsKey(userID)) {
                callback.onError(V2TIMManager.ERR_NOT_GROUP_MEMBER, userID + " is not a member of " + groupID);
                return;
            }
            m.get(g.owner).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
            m.get(userID).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
            g.owner = userID;
        }
        callback.onSuccess();
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupMemberOperationResult> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(groupID);
            if (m == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            if (!m.containsKey(im.getLoginUser())) {
                callback.onError(V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
                return;
            }
            for (String id : userList) {
                V2TIMGroupMemberOperationResult r = new V2TIMGroupMemberOperationResult();
                r.memberID = id;
                if (m.containsKey(id) || !im.users.containsKey(id)) {
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID;
                } else {
                    add(m, id, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC;
                }
                out.add(r);
            }
            im.groups.get(groupID).memberCount = m.size();
        }
        callback.onSuccess(out);
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupMemberOperationResult> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(groupID);
            if (m == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            int myRole = role(groupID, im.getLoginUser());
            if (myRole < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                callback.onError(V2TIMManager.ERR_GROUP_PERMISSION_DENIED, "only the owner or an admin may remove members");
                return;
            }
            // The reason argument is ignored here, while the SDK sends it on with the removal
            // notice.
            for (String id : memberList) {
                V2TIMGroupMemberOperationResult r = new V2TIMGroupMemberOperationResult();
                r.memberID = id;
                V2TIMGroupMemberFullInfo member = m.get(id);
                if (member == null) {
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID;
                } else if (member.role >= myRole) {
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL;
                } else {
                    m.remove(id);
                    V2TIMManager.getConversationManager().remove(id, "group_" + groupID);
                    r.result = V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC;
                }
                out.add(r);
            }
            im.groups.get(groupID).memberCount = m.size();
        }
        callback.onSuccess(out);
    }

    /** Join requests to the groups the user owns or administers. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMGroupApplicationResult result = new V2TIMGroupApplicationResult();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            for (V2TIMGroupApplication a : applications) {
                if (role(a.groupID, im.getLoginUser()) >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                    result.groupApplicationList.add(a);
                    if (a.handleStatus == 0) result.unreadCount++;
                }
            }
        }
        callback.onSuccess(result);
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (application == null || !applications.contains(application)) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no such application");
                return;
            }
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(application.groupID);
            if (m == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + application.groupID);
                return;
            }
            if (role(application.groupID, im.getLoginUser()) < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                callback.onError(V2TIMManager.ERR_GROUP_PERMISSION_DENIED, "only the owner or an admin may accept");
                return;
            }
            if (!m.containsKey(application.fromUser)) add(m, application.fromUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            im.groups.get(application.groupID).memberCount = m.size();
            application.handleStatus = 2;
            application.handleResult = 1;
            application.handledMsg = reason;
        }
        callback.onSuccess();
    }

    // ---- shared ----

    private static void add(Map<String, V2TIMGroupMemberFullInfo> m, String userID, int role) {
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        member.userID = userID;
        member.role = role;
        m.put(userID, member);
    }

    private static int roleFilter(int role) {
        if (role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER;
        if (role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN;
        return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON;
    }

    private static int role(String groupID, String userID) {
        Map<String, V2TIMGroupMemberFullInfo> m = V2TIMManager.getInstance().members.get(groupID);
        V2TIMGroupMemberFullInfo member = m == null ? null : m.get(userID);
        return member == null ? 0 : member.role;
    }

    /** The member with the names and avatar of the user's profile. */
    private static V2TIMGroupMemberFullInfo withProfile(V2TIMGroupMemberFullInfo member) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMUserFullInfo u = im.user(member.userID);
        member.nickName = u.nickName;
        member.faceUrl = u.faceUrl;
        member.friendRemark = V2TIMManager.getFriendshipManager().remark(im.getLoginUser(), member.userID);
        // Hands back the stored member object itself, so a caller that edits the returned info
        // edits this stub's group state; the SDK returns separate objects.
        return member;
    }

    /** The group with the logged-in user's role in it. */
    private static V2TIMGroupInfo view(V2TIMGroupInfo g) {
        V2TIMGroupInfo v = copy(g);
        v.role = role(g.groupID, V2TIMManager.getInstance().getLoginUser());
        return v;
    }

    private static V2TIMGroupInfo copy(V2TIMGroupInfo g) {
        V2TIMGroupInfo c = new V2TIMGroupInfo();
        c.groupID = g.groupID;
        c.groupType = g.groupType;
        c.groupName = g.groupName;
        c.faceUrl = g.faceUrl;
        c.groupAddOpt = g.groupAddOpt;
        c.owner = g.owner;
        c.memberCount = g.memberCount;
        return c;
    }
}
