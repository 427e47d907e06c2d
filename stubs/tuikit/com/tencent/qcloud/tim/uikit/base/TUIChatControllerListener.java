// Stand-in for com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener (TUIKit): a chat plug-in that offers more-panel actions and draws custom messages into the chat's rows.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public interface TUIChatControllerListener {
    List<IBaseAction> onRegisterMoreActions(boolean isC2C, boolean isGroup, boolean isDataConversation);

    /** Draws a custom message into its row; false leaves it to the next plug-in. */
    boolean bindCommonViewHolder(ICustomMessageViewGroup holder, MessageInfo info, int position);
}
