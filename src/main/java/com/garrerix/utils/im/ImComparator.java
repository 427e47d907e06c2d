/*
 * Offers a membership test over conversation lists: contains scans the list with
 * ConversationInfo.isEqual and reports whether any entry matches.
 */
package com.garrerix.utils.im;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.Comparator;
import java.util.List;

public class ImComparator implements Comparator<ConversationInfo> {

    @Override
    public int compare(ConversationInfo o1, ConversationInfo o2) {
        return 0;
    }

    /*
     * 返回会话在列表中的位置，找不到时返回 -1
     */
    private int indexOf(List<ConversationInfo> mUnTopConversations, ConversationInfo o1) {
        if (null != o1) {
            for (int i = 0; i < mUnTopConversations.size(); i++) {
                ConversationInfo info = mUnTopConversations.get(i);
                if (o1.isEqual(info)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean contains(List<ConversationInfo> mUnTopConversations, ConversationInfo o1) {
       return indexOf(mUnTopConversations, o1)>= 0;
    }
}
