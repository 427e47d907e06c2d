// Stand-in for com.tencent.imsdk.group.GroupMemberInfo (Tencent IM SDK): a group member's data and the member role values.
package com.tencent.imsdk.group;

import java.util.HashMap;
import java.util.Map;

public class GroupMemberInfo {
    public static final int MEMBER_ROLE_MEMBER = 200;
    public static final int MEMBER_ROLE_ADMINISTRATOR = 300;
    public static final int MEMBER_ROLE_OWNER = 400;

    private String nickname;
    private String faceUrl;
    private Map<String, byte[]> customInfo = new HashMap<>();

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFaceUrl() {
        return faceUrl == null ? "" : faceUrl; // the IM answers an unset URL as ""
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
