// Stand-in for com.tencent.imsdk.v2.V2TIMConversation (Tencent IM SDK): a one-to-one or group conversation as the logged-in user sees it.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    String conversationID;
    int type;
    String userID;
    String groupID;
    String groupType;
    String showName;
    String faceUrl;
    int unreadCount;
    V2TIMMessage lastMessage;
    boolean pinned;

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl == null ? "" : faceUrl; // the IM answers an unset URL as ""
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }

    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;
}
