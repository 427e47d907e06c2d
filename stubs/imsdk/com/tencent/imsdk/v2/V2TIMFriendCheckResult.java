// Stand-in for com.tencent.imsdk.v2.V2TIMFriendCheckResult (Tencent IM SDK): whether a user is a friend, and which way.
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    String userID;
    int resultCode;
    String resultInfo;
    int resultType;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public int getResultType() {
        return resultType;
    }

    public static final int V2TIM_FRIEND_RELATION_TYPE_NONE = 0x0;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST = 0x1;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST = 0x2;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 0x3;
}
