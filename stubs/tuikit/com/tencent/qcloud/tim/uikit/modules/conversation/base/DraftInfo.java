// Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.base.DraftInfo (TUIKit): the unsent draft of a conversation.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.io.Serializable;

public class DraftInfo implements Serializable {
    private final String draftText;

    public DraftInfo(String draftText) {
        this.draftText = draftText;
    }

    public String getDraftText() {
        return draftText;
    }
}
