// Stand-in for com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener (TUIKit): a chat plug-in that offers more-panel actions.
package com.tencent.qcloud.tim.uikit.base;

import java.util.List;

public interface TUIChatControllerListener {
    List<IBaseAction> onRegisterMoreActions(boolean isC2C, boolean isGroup, boolean isDataConversation);
}
