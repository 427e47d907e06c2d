// Stand-in for com.tencent.imsdk.v2.V2TIMFriendInfo (Tencent IM SDK): a friend: remark, groups, custom fields and profile.
package com.tencent.imsdk.v2;

import java.util.Map;

/**
 * Holds a friend as its owner keeps it; unlike the SDK's class, it keeps no friend group list.
 */
public class V2TIMFriendInfo {
    String userID;
    String friendRemark;
    Map<String, byte[]> friendCustomInfo = new java.util.HashMap<>();
    V2TIMUserFullInfo userProfile;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public Map<String, byte[]> getFriendCustomInfo() {
        return friendCustomInfo;
    }

    public void setFriendCustomInfo(Map<String, byte[]> friendCustomInfo) {
        this.friendCustomInfo = friendCustomInfo;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }

    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;
}
