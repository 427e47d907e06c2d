// Stand-in for com.tencent.imsdk.v2.V2TIMMessage (Tencent IM SDK): one message, its sender, receiver, element and state.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    String msgID;
    long timestamp;
    String sender;
    String nickName;
    String faceUrl;
    String receiver;
    String groupID;
    int status = V2TIM_MSG_STATUS_SENDING;
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMVideoElem videoElem;
    V2TIMFileElem fileElem;
    boolean needReadReceipt;
    String cloudCustomData;
    String localCustomData;
    int localCustomInt;
    long seq;
    V2TIMOfflinePushInfo offlinePushInfo;

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl == null ? "" : faceUrl; // the IM answers an unset URL as ""
    }

    /** For a one-to-one message, the other party as the logged-in user sees it. */
    public String getUserID() {
        if (groupID != null && !groupID.isEmpty()) return null;
        return isSelf() ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMVideoElem getVideoElem() {
        return videoElem;
    }

    public V2TIMFileElem getFileElem() {
        return fileElem;
    }

    public boolean isSelf() {
        V2TIMManager m = V2TIMManager.getInstance();
        return sender != null && sender.equals(m.getLoginUser());
    }

    /** Whether the receiver of a one-to-one message has read it. */
    public boolean isPeerRead() {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            return groupID == null && receiver != null && V2TIMManager.getConversationManager().hasRead(receiver, this);
        }
    }

    public boolean isNeedReadReceipt() {
        return needReadReceipt;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData;
    }

    public void setLocalCustomInt(int localCustomInt) {
        this.localCustomInt = localCustomInt;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    /** The remark the logged-in user gave the sender. */
    public String getFriendRemark() {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            return V2TIMManager.getFriendshipManager().remark(im.getLoginUser(), sender);
        }
    }

    /** The sender's name card in the group of a group message. */
    public String getNameCard() {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            java.util.Map<String, V2TIMGroupMemberFullInfo> m = groupID == null ? null : im.members.get(groupID);
            V2TIMGroupMemberFullInfo member = m == null ? null : m.get(sender);
            return member == null ? null : member.nameCard;
        }
    }
}
