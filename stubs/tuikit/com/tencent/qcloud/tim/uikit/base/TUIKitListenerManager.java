// Stand-in for com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager (TUIKit): keeps the registered chat and conversation plug-ins.
package com.tencent.qcloud.tim.uikit.base;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared registry of chat and conversation plug-ins that skips nulls and repeats.
 */
public class TUIKitListenerManager {
    private static final TUIKitListenerManager INSTANCE = new TUIKitListenerManager();

    private final List<TUIChatControllerListener> chatListeners = new ArrayList<>();
    private final List<TUIConversationControllerListener> conversationListeners = new ArrayList<>();

    public static TUIKitListenerManager getInstance() {
        return INSTANCE;
    }

    public void addChatListener(TUIChatControllerListener listener) {
        if (listener != null && !chatListeners.contains(listener)) chatListeners.add(listener);
    }

    public void addConversationListener(TUIConversationControllerListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) conversationListeners.add(listener);
    }

    public List<TUIChatControllerListener> getTUIChatListeners() {
        return chatListeners;
    }
}
