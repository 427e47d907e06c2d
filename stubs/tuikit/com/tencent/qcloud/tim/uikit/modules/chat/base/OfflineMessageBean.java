// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean (TUIKit): what an offline push carries to open the right chat.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public int version = 1;
    public int chatType = 1;
    public int action;
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
    public String groupname = "";

    public String getNickname() {
        return nickname;
    }

    public String getGroupname() {
        return groupname;
    }
}
