/*
 * Popup click adapter shared by three group-member screens; the constructor's activity, data and
 * extra are cast to whatever the chosen callback needs. For a custom-message click, type 0 expects
 * a GroupAddUserActivity with the popup and a member list, and any other type expects a
 * GroupMemberShowActivity with the popup and one contact item. Invite input always goes to
 * GroupAdminAddUserActivity with the search entity, the input popup, and the entered phone and
 * name. A mismatched activity or payload throws ClassCastException at click time.
 */
package com.garrerix.ui.activity.im;

import android.view.View;

import com.garrerix.popup.InviteMemberInputPopup;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SearchJoinerEntity;
import com.belratro.common.update.view.CustomMessagePopup;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;

/**
 * 群成员管理
 */
public final class GroupMemberPopupListener implements CustomMessagePopup.CustomMessageClick, InviteMemberInputPopup.ReadListener {
    public final int type;
    public final BaseMvpActivity activity;
    public final Object data;
    public final Object extra;

    public GroupMemberPopupListener(BaseMvpActivity activity, Object data, Object extra, int type) {
        this.type = type;
        this.activity = activity;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void onCustomMessageClick(View view) {
        switch (this.type) {
            case 0:
                ((GroupAddUserActivity) this.activity).confirmMemberRoleChange((CustomMessagePopup) this.data, (List) this.extra, view);
                return;

            default:
                ((GroupMemberShowActivity) this.activity).handleRoleSwitchConfirm((CustomMessagePopup) this.data, (ContactItemBean) this.extra, view);
                return;
        }
    }

    @Override
    public void onRead(String phoneNumber, String name) {
        ((GroupAdminAddUserActivity) this.activity).onInviteMemberInputConfirm((SearchJoinerEntity) this.data, (InviteMemberInputPopup) this.extra, phoneNumber, name);
    }
}
