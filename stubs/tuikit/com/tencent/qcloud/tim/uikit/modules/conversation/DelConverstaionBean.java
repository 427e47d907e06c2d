// Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.DelConverstaionBean (TUIKit): a conversation the user deleted.
package com.tencent.qcloud.tim.uikit.modules.conversation;

public class DelConverstaionBean {
    private final String id;

    public DelConverstaionBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
