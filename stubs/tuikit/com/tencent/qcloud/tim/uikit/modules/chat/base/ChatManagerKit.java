// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit (TUIKit): the messages of the open chat, and the do-not-disturb choices.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ChatManagerKit {
    /** Chats (user or group ids) whose messages the user does not want to be told of. */
    private static final Set<String> RECEIVE_OFF = new HashSet<>();

    protected final List<MessageInfo> messages = new ArrayList<>();

    /** Adds a message sent from another screen to this kit's messages. */
    public synchronized void onCustomAddMessage(V2TIMMessage message) {
        MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(message);
        if (info != null) messages.add(info);
    }

    public static synchronized boolean isReceiveOff(String id) {
        return RECEIVE_OFF.contains(id);
    }

    protected static void setReceiveOff(String id, boolean off, IUIKitCallBack callBack) {
        synchronized (ChatManagerKit.class) {
            if (off) RECEIVE_OFF.add(id);
            else RECEIVE_OFF.remove(id);
        }
        if (callBack != null) callBack.onSuccess(null);
    }
}
