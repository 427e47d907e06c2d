package com.garrerix.im.helper;

import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat listener, registered with TUIKitListenerManager at IM start-up. The chat input
 * asks every registered listener for its extra "more" actions; the app adds none beyond TUIKit's
 * own, since its custom messages are drawn by CustomHelloTIMUIController.
 */
public class HelloChatController implements TUIChatControllerListener {

    @Override
    public List<IBaseAction> onRegisterMoreActions(boolean isC2C, boolean isGroup, boolean isDataConversation) {
        return new ArrayList<>();
    }

    /**
     * The app's conversation listener, registered next to the chat listener.
     */
    public static class HelloConversationController implements TUIConversationControllerListener {
    }
}
