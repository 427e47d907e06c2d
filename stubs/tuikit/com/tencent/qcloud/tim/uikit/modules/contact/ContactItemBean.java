// Stand-in for com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean (TUIKit): a friend or member row of a contact list.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A contact row's id, names, avatar, role and flags; covertTIMFriend fills the id and remark, plus
 * the nickname and avatar when a profile is present, from a friend's info and returns the same
 * object.
 */
public class ContactItemBean extends BaseIndexPinyinBean {
    private String id;
    private String remark;
    private String nickname;
    private String avatarurl;
    private String phoneNumber;
    private int role;
    private boolean selected;
    private boolean top;
    private boolean showTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /** Filed by remark, else nickname, else id. */
    @Override
    public String getTarget() {
        if (!TextUtils.isEmpty(remark)) return remark;
        if (!TextUtils.isEmpty(nickname)) return nickname;
        return id;
    }

    public ContactItemBean covertTIMFriend(V2TIMFriendInfo friendInfo) {
        if (friendInfo == null) return this;
        setId(friendInfo.getUserID());
        setRemark(friendInfo.getFriendRemark());
        if (friendInfo.getUserProfile() != null) {
            setNickname(friendInfo.getUserProfile().getNickName());
            setAvatarurl(friendInfo.getUserProfile().getFaceUrl());
        }
        return this;
    }
}
