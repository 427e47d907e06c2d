// Stand-in for com.tencent.imsdk.v2.V2TIMGroupMemberInfo (Tencent IM SDK): a group member's names and avatar.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.group.GroupMemberInfo;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupMemberInfo {
    String userID;
    String nickName;
    String nameCard;
    String friendRemark;
    String faceUrl;
    Map<String, byte[]> customInfo = new HashMap<>();

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getFaceUrl() {
        return faceUrl == null ? "" : faceUrl; // the IM answers an unset URL as ""
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /** Takes the names, avatar and custom fields of a member record (the callers reach it by reflection). */
    void setGroupMemberInfo(GroupMemberInfo info) {
        nickName = info.getNickname();
        faceUrl = info.getFaceUrl();
        customInfo = info.getCustomInfo() == null ? new HashMap<>() : new HashMap<>(info.getCustomInfo());
    }
}
