// Stand-in for com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener (TUIKit): a conversation-list plug-in.
package com.tencent.qcloud.tim.uikit.base;

public interface TUIConversationControllerListener {
}
