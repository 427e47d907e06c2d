// Stand-in for com.tencent.qcloud.tim.uikit.modules.search.model.SearchDataBean (TUIKit): one search hit: a user or a group.
package com.tencent.qcloud.tim.uikit.modules.search.model;

public class SearchDataBean {
    String userID;
    String nickname;
    String remark;
    String groupID;
    String groupName;
    String iconPath;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
