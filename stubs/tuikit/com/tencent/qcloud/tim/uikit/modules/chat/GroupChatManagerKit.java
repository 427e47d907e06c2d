// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit (TUIKit): the group chat kit.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

public class GroupChatManagerKit extends ChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** A group message that arrived: added to the kit's messages. */
    public void onReceiveMessage(V2TIMMessage message) {
        onCustomAddMessage(message);
    }

    public void setGroupReceiveOpt(String groupID, boolean off, IUIKitCallBack callBack) {
        setReceiveOff(groupID, off, callBack);
    }
}
