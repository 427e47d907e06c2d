// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit (TUIKit): one action of the input's more panel (icon, title, what it does).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.base.IBaseAction;

public abstract class InputMoreActionUnit implements IBaseAction {
    private int iconResId;
    private int titleId;
    private ChatInfo chatInfo;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /** Whether the action is offered in a chat of this kind; every kind by default. */
    public boolean isEnable(int chatType) {
        return true;
    }

    public abstract void onAction(String chatInfoId, int chatType);
}
