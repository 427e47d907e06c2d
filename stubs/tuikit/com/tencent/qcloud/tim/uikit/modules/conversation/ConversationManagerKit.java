// Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit (TUIKit): loads the user's conversations from the IM and keeps the list, pins, avatars and deleted ids.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.modules.WaitCallModel;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.ILoadConversationCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerKit {
    private static final String TAG = "ConversationManagerKit";
    private static final int PAGE = 100;
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    /** A call invitation waiting for a screen to answer it. */
    public WaitCallModel isWatingCall;

    private final ConversationProvider provider = new ConversationProvider();
    private final Map<String, String> groupAvatars = new HashMap<>();
    private final List<DelConverstaionBean> deleted = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub the list changes only through calls on this kit, while TUIKit's kit also
     * refreshes it from the IM's conversation listener when conversations are added or changed.
     */
    public void loadConversation(long nextSeq, ILoadConversationCallback callback) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<ConversationInfo> list = new ArrayList<>();
                for (V2TIMConversation c : result.getConversationList()) list.add(TIMConversation2ConversationInfo(c, false));
                synchronized (ConversationManagerKit.this) {
                    if (nextSeq == 0) provider.setDataSource(sortConversations(list));
                    else {
                        List<ConversationInfo> all = new ArrayList<>(provider.getDataSource());
                        all.addAll(list);
                        provider.setDataSource(sortConversations(all));
                    }
                }
                if (callback != null) callback.onSuccess(provider, result.isFinished(), result.getNextSeq());
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(TAG, code, desc);
            }
        });
    }

    /** withMemberIcons: a group without an avatar gets up to nine member avatars to draw. */
    public ConversationInfo TIMConversation2ConversationInfo(V2TIMConversation conversation, boolean withMemberIcons) {
        ConversationInfo info = new ConversationInfo();
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setConversationId(conversation.getConversationID());
        info.setGroup(group);
        info.setId(group ? conversation.getGroupID() : conversation.getUserID());
        info.setGroupType(conversation.getGroupType());
        info.setTitle(conversation.getShowName());
        info.setFaceUrl(conversation.getFaceUrl());
        info.setUnRead(conversation.getUnreadCount());
        info.setTop(conversation.isPinned());
        info.setShowDisturbIcon(ChatManagerKit.isReceiveOff(info.getId()));
        info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(conversation.getLastMessage()));
        if (group) {
            synchronized (this) {
                if (!TextUtils.isEmpty(conversation.getFaceUrl())) groupAvatars.put(conversation.getConversationID(), conversation.getFaceUrl());
            }
            if (withMemberIcons && TextUtils.isEmpty(conversation.getFaceUrl())) {
                List<Object> icons = new ArrayList<>();
                V2TIMManager.getGroupManager().getGroupMemberList(conversation.getGroupID(), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0,
                        new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                            @Override
                            public void onSuccess(V2TIMGroupMemberInfoResult r) {
                                for (V2TIMGroupMemberFullInfo m : r.getMemberInfoList()) {
                                    if (icons.size() == 9) break;
                                    icons.add(m.getFaceUrl());
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                info.setIconUrlList(icons);
            }
        }
        return info;
    }

    /** Pinned first, then the newest last message first. */
    public List<ConversationInfo> sortConversations(List<ConversationInfo> list) {
        List<ConversationInfo> out = new ArrayList<>(list);
        Collections.sort(out, (a, b) -> {
            if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
            long ta = a.getLastMessage() == null ? 0 : a.getLastMessage().getMsgTime();
            long tb = b.getLastMessage() == null ? 0 : b.getLastMessage().getMsgTime();
            return Long.compare(tb, ta);
        });
        return out;
    }

    public synchronized boolean isTopConversation(String id) {
        for (ConversationInfo c : provider.getDataSource()) {
            if (TextUtils.equals(id, c.getId()) || TextUtils.equals(id, c.getConversationId())) return c.isTop();
        }
        return false;
    }

    public void setConversationTop(String conversationId, boolean isTop, V2TIMCallback callback) {
        V2TIMManager.getConversationManager().pinConversation(conversationId, isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                synchronized (ConversationManagerKit.this) {
                    for (ConversationInfo c : provider.getDataSource()) {
                        if (TextUtils.equals(conversationId, c.getConversationId())) c.setTop(isTop);
                    }
                    provider.setDataSource(sortConversations(provider.getDataSource()));
                }
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    public void deleteConversation(String id, boolean isGroup) {
        String conversationId = (isGroup ? "group_" : "c2c_") + id;
        synchronized (this) {
            deleted.add(new DelConverstaionBean(conversationId));
            for (int i = provider.getDataSource().size() - 1; i >= 0; i--) {
                if (TextUtils.equals(conversationId, provider.getDataSource().get(i).getConversationId())) provider.getDataSource().remove(i);
            }
        }
        V2TIMManager.getConversationManager().deleteConversation(conversationId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                android.util.Log.e(TAG, "deleteConversation " + conversationId + " failed: " + code + " " + desc);
            }
        });
    }

    public synchronized List<DelConverstaionBean> getDelConversation() {
        return new ArrayList<>(deleted);
    }

    public synchronized void clearDelConversationIds() {
        deleted.clear();
    }

    /** The avatar of a group conversation, "" when the group has none. */
    public synchronized String getGroupConversationAvatar(String conversationId) {
        String url = groupAvatars.get(conversationId);
        return url == null ? "" : url;
    }

    /** Draws the conversation's avatar: its member avatars when it has them, else its own. */
    public void setConversation(SynthesizedImageView view, ConversationInfo info) {
        if (info.getIconUrlList() != null && !info.getIconUrlList().isEmpty()) {
            view.displayImage(info.getIconUrlList());
        } else {
            List<Object> one = new ArrayList<>();
            one.add(info.getFaceUrl());
            view.displayImage(one);
        }
    }

    public synchronized int getUnreadTotal() {
        int total = 0;
        for (ConversationInfo c : provider.getDataSource()) total += c.getUnRead();
        return total;
    }

    public void modifyMessageCustom(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        V2TIMManager.getMessageManager().modifyMessage(message, callback);
    }

    /** Forgets what was loaded, on logout. */
    public synchronized void destroyConversation() {
        provider.getDataSource().clear();
        groupAvatars.clear();
        deleted.clear();
        isWatingCall = null;
    }
}
