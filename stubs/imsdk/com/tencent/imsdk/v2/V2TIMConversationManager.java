// Stand-in for com.tencent.imsdk.v2.V2TIMConversationManager (Tencent IM SDK): each user's conversations, unread counts and pins, kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds each user's conversation list on demand from the messages held by V2TIMManager, where the
 * SDK gets it from its server, and keeps only per-user unread counts, pins and read and delete
 * marks in memory. Every public call takes the V2TIMManager lock and checks the login before
 * reading that state, then answers its callback after leaving the lock. The other managers call
 * onMessage, hasRead and remove while they already hold that lock.
 */
public class V2TIMConversationManager {
    /** user -> conversation id -> state */
    private final Map<String, Map<String, State>> states = new HashMap<>();

    private static class State {
        int unread;
        boolean pinned;
        /** Messages up to readSeq are read by the user; up to deletedSeq hidden, the conversation having been deleted. */
        long readSeq;
        long deletedSeq;
    }

    V2TIMConversationManager() {
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            List<V2TIMConversation> all = conversations(im.getLoginUser());
            // Here nextSeq is a plain index into the sorted list, and the page's end becomes the
            // next nextSeq: with 5 conversations, nextSeq 0 and count 3 give items 0 to 2, nextSeq
            // 3 and finished false.
            int from = (int) Math.min(nextSeq, all.size());
            int to = Math.min(all.size(), from + Math.max(count, 0));
            result.conversationList.addAll(all.subList(from, to));
            result.finished = to >= all.size();
            result.nextSeq = to;
        }
        callback.onSuccess(result);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (find(im.getLoginUser(), conversationID) == null) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
                return;
            }
            remove(im.getLoginUser(), conversationID);
        }
        callback.onSuccess();
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (find(im.getLoginUser(), conversationID) == null) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
                return;
            }
            state(im.getLoginUser(), conversationID).pinned = isPinned;
        }
        callback.onSuccess();
    }

    // ---- shared with the other managers (called holding the V2TIMManager lock) ----

    /** A sent message counts as unread for every other party of its conversation. */
    void onMessage(V2TIMMessage m) {
        V2TIMManager im = V2TIMManager.getInstance();
        Set<String> parties = new HashSet<>();
        if (m.groupID != null) {
            Map<String, V2TIMGroupMemberFullInfo> members = im.members.get(m.groupID);
            if (members != null) parties.addAll(members.keySet());
        } else {
            parties.add(m.receiver);
        }
        parties.remove(m.sender);
        for (String user : parties) {
            String id = m.groupID != null ? "group_" + m.groupID : "c2c_" + m.sender;
            state(user, id).unread++;
        }
        String mine = m.groupID != null ? "group_" + m.groupID : "c2c_" + m.receiver;
        State s = state(m.sender, mine);
        s.readSeq = Math.max(s.readSeq, m.seq);
    }

    boolean hasRead(String userID, V2TIMMessage m) {
        String id = m.groupID != null ? "group_" + m.groupID : "c2c_" + (userID.equals(m.sender) ? m.receiver : m.sender);
        Map<String, State> mine = states.get(userID);
        State s = mine == null ? null : mine.get(id);
        return s != null && s.readSeq >= m.seq;
    }

    void remove(String userID, String conversationID) {
        State s = state(userID, conversationID);
        s.unread = 0;
        s.pinned = false;
        for (V2TIMMessage m : V2TIMManager.getInstance().messages) s.deletedSeq = Math.max(s.deletedSeq, m.seq);
    }

    private State state(String userID, String conversationID) {
        Map<String, State> mine = states.get(userID);
        if (mine == null) {
            mine = new HashMap<>();
            states.put(userID, mine);
        }
        State s = mine.get(conversationID);
        if (s == null) {
            s = new State();
            mine.put(conversationID, s);
        }
        return s;
    }

    private V2TIMConversation find(String userID, String conversationID) {
        for (V2TIMConversation c : conversations(userID)) if (c.conversationID.equals(conversationID)) return c;
        return null;
    }

    /** The user's conversations: one per peer or group with a message the user can see, pinned first, newest first. */
    private List<V2TIMConversation> conversations(String userID) {
        V2TIMManager im = V2TIMManager.getInstance();
        Map<String, V2TIMConversation> byId = new LinkedHashMap<>();
        for (int i = im.messages.size() - 1; i >= 0; i--) {
            V2TIMMessage m = im.messages.get(i);
            if (!V2TIMMessageManager.visible(m)) continue;
            String id = V2TIMMessageManager.conversationID(m);
            if (byId.containsKey(id) || state(userID, id).deletedSeq >= m.seq) continue;
            State s = state(userID, id);
            V2TIMConversation c = new V2TIMConversation();
            c.conversationID = id;
            c.lastMessage = m;
            c.unreadCount = s.unread;
            c.pinned = s.pinned;
            if (m.groupID != null) {
                V2TIMGroupInfo g = im.groups.get(m.groupID);
                c.type = V2TIMConversation.V2TIM_GROUP;
                c.groupID = m.groupID;
                c.groupType = g == null ? null : g.groupType;
                c.showName = g == null ? m.groupID : g.groupName;
                c.faceUrl = g == null ? null : g.faceUrl;
            } else {
                V2TIMUserFullInfo u = im.user(m.getUserID());
                String remark = V2TIMManager.getFriendshipManager().remark(userID, u.userID);
                c.type = V2TIMConversation.V2TIM_C2C;
                c.userID = u.userID;
                c.showName = remark != null && !remark.isEmpty() ? remark
                        : u.nickName != null && !u.nickName.isEmpty() ? u.nickName : u.userID;
                c.faceUrl = u.faceUrl;
            }
            byId.put(id, c);
        }
        List<V2TIMConversation> out = new ArrayList<>(byId.values());
        Collections.sort(out, (a, b) -> {
            if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
            return Long.compare(b.lastMessage.seq, a.lastMessage.seq);
        });
        return out;
    }

}
