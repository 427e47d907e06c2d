// Stand-in for com.tencent.imsdk.v2.V2TIMMessageManager (Tencent IM SDK): makes, sends, stores, finds and searches messages in memory.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private long seq;

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.textElem = new V2TIMTextElem();
        m.textElem.setText(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.customElem = new V2TIMCustomElem();
        m.customElem.setData(data);
        return m;
    }

    /** Null when the path names no readable file. */
    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        if (filePath == null || !new File(filePath).isFile()) return null;
        V2TIMMessage m = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_FILE);
        m.fileElem = new V2TIMFileElem(filePath, fileName);
        return m;
    }

    /** Null when the path names no readable file, as the callers check. */
    public V2TIMMessage createImageMessage(String imagePath) {
        if (imagePath == null || !new File(imagePath).isFile()) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);
        V2TIMMessage m = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        m.imageElem = new V2TIMImageElem(imagePath, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
        return m;
    }

    /**
     * The priority and onlineUserOnly arguments are ignored in this stub, while the SDK uses them
     * for delivery priority and for skipping offline storage.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (!im.checkLogin(callback)) return null;
            if (message == null) {
                if (callback != null) callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "message is null");
                return null;
            }
            boolean toGroup = groupID != null && !groupID.isEmpty();
            if (!toGroup && (receiver == null || receiver.isEmpty())) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                if (callback != null) callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver and no group");
                return message.msgID;
            }
            if (!toGroup && !im.users.containsKey(receiver)) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                if (callback != null) callback.onError(V2TIMManager.ERR_USER_NOT_FOUND, "no such user: " + receiver);
                return message.msgID;
            }
            String me = im.getLoginUser();
            if (toGroup) {
                Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(groupID);
                if (m == null) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    if (callback != null) callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                    return message.msgID;
                }
                if (!m.containsKey(me)) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    if (callback != null) callback.onError(V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
                    return message.msgID;
                }
            }
            V2TIMUserFullInfo self = im.user(me);
            message.sender = me;
            message.nickName = self.nickName;
            message.faceUrl = self.faceUrl;
            message.receiver = toGroup ? null : receiver;
            message.groupID = toGroup ? groupID : null;
            message.timestamp = im.getServerTime();
            message.seq = ++seq;
            message.offlinePushInfo = offlinePushInfo;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (!im.messages.contains(message)) im.messages.add(message);
            V2TIMManager.getConversationManager().onMessage(message);
        }
        // This stub calls back synchronously, with a single onProgress(100) before onSuccess,
        // inside the sending call; the SDK reports progress and the result later, after the upload
        // and the server's reply.
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess(message);
        }
        // Listeners here also receive the sender's own message through onRecvNewMessage; the SDK
        // does not deliver a message back to the device that sent it.
        for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(message);
        return message.msgID;
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMMessage> out = new ArrayList<>();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (messageIDList == null || messageIDList.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "messageIDList is empty");
                return;
            }
            for (V2TIMMessage m : im.messages) {
                if (messageIDList.contains(m.msgID) && visible(m)) out.add(m);
            }
        }
        callback.onSuccess(out);
    }

    public void searchLocalMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        search(param, callback);
    }

    /**
     * Cloud search runs the same in-memory search as local search in this stub, while the SDK
     * queries the server.
     */
    public void searchCloudMessages(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        search(param, callback);
    }

    private void search(V2TIMMessageSearchParam param, V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMMessageSearchResult result = new V2TIMMessageSearchResult();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (param == null) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "param is null");
                return;
            }
            List<V2TIMMessage> found = new ArrayList<>();
            for (int i = im.messages.size() - 1; i >= 0; i--) {
                V2TIMMessage m = im.messages.get(i);
                if (visible(m) && matches(m, param)) found.add(m);
            }
            // A cursor is the number of matches already handed out.
            int from = 0;
            if (param.searchCursor != null && !param.searchCursor.isEmpty()) {
                try {
                    from = Integer.parseInt(param.searchCursor);
                } catch (NumberFormatException e) {
                    callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "bad searchCursor: " + param.searchCursor);
                    return;
                }
            } else if (param.pageSize > 0) {
                from = param.pageIndex * param.pageSize;
            }
            int size = param.searchCount > 0 ? param.searchCount : param.pageSize > 0 ? param.pageSize : found.size();
            int to = Math.min(found.size(), from + size);
            Map<String, V2TIMMessageSearchResultItem> items = new LinkedHashMap<>();
            for (V2TIMMessage m : found.subList(Math.min(from, to), to)) {
                String id = conversationID(m);
                V2TIMMessageSearchResultItem item = items.get(id);
                if (item == null) {
                    item = new V2TIMMessageSearchResultItem();
                    item.conversationID = id;
                    items.put(id, item);
                }
                item.messageList.add(m);
                item.messageCount = item.messageList.size();
            }
            result.totalCount = found.size();
            result.messageSearchResultItems.addAll(items.values());
            result.searchCursor = to < found.size() ? String.valueOf(to) : "";
        }
        callback.onSuccess(result);
    }

    /** filter 0: members who have read the group message; 1: members who have not. */
    public void getGroupMessageReadMemberList(V2TIMMessage message, int filter, long nextSeq, int count,
                                              V2TIMValueCallback<V2TIMGroupMessageReadMemberList> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMGroupMessageReadMemberList result = new V2TIMGroupMessageReadMemberList();
        synchronized (im) {
            if (!im.checkLogin(callback)) return;
            if (message == null || message.groupID == null) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "not a group message");
                return;
            }
            Map<String, V2TIMGroupMemberFullInfo> m = im.members.get(message.groupID);
            if (m == null) {
                callback.onError(V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + message.groupID);
                return;
            }
            List<V2TIMGroupMemberInfo> picked = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo member : m.values()) {
                if (member.userID.equals(message.sender)) continue;
                boolean read = V2TIMManager.getConversationManager().hasRead(member.userID, message);
                if (read == (filter == 0)) picked.add(member);
            }
            int from = (int) Math.min(nextSeq, picked.size());
            int to = Math.min(picked.size(), from + Math.max(count, 0));
            result.memberInfoList.addAll(picked.subList(from, to));
            result.finished = to >= picked.size();
            result.nextSeq = result.finished ? 0 : to;
        }
        callback.onSuccess(result);
    }

    public void modifyMessage(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            if (im.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
                callback.onComplete(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in", message);
                return;
            }
            if (message == null || !im.messages.contains(message)) {
                callback.onComplete(V2TIMManager.ERR_MESSAGE_NOT_FOUND, "message not found", message);
                return;
            }
        }
        // This stub changes nothing and reports success for any stored message; the SDK sends the
        // edit to the server and tells other members through onRecvMessageModified.
        callback.onComplete(0, "", message);
    }

    // ---- shared ----

    private V2TIMMessage newMessage(int elemType) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = UUID.randomUUID().toString();
        m.elemType = elemType;
        m.timestamp = V2TIMManager.getInstance().getServerTime();
        m.sender = V2TIMManager.getInstance().getLoginUser();
        return m;
    }

    /** The conversation the message belongs to, seen by the logged-in user. */
    static String conversationID(V2TIMMessage m) {
        return m.groupID != null ? "group_" + m.groupID : "c2c_" + m.getUserID();
    }

    /** Whether the logged-in user took part in the message's conversation. */
    static boolean visible(V2TIMMessage m) {
        V2TIMManager im = V2TIMManager.getInstance();
        String me = im.getLoginUser();
        if (m.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) return false;
        if (m.groupID != null) {
            Map<String, V2TIMGroupMemberFullInfo> members = im.members.get(m.groupID);
            return members != null && members.containsKey(me);
        }
        return me != null && (me.equals(m.sender) || me.equals(m.receiver));
    }

    private static boolean matches(V2TIMMessage m, V2TIMMessageSearchParam p) {
        if (p.conversationID != null && !p.conversationID.isEmpty() && !p.conversationID.equals(conversationID(m))) return false;
        if (p.messageTypeList != null && !p.messageTypeList.isEmpty() && !p.messageTypeList.contains(m.elemType)) return false;
        if (p.keywordList != null && !p.keywordList.isEmpty()) {
            String text = searchableText(m);
            for (String k : p.keywordList) if (k != null && !text.contains(k)) return false;
        }
        return true;
    }

    private static String searchableText(V2TIMMessage m) {
        if (m.textElem != null && m.textElem.getText() != null) return m.textElem.getText();
        if (m.fileElem != null && m.fileElem.getFileName() != null) return m.fileElem.getFileName();
        if (m.customElem != null && m.customElem.getDescription() != null) return m.customElem.getDescription();
        return "";
    }
}
