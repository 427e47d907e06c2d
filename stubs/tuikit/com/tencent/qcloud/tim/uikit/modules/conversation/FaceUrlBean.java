// Stand-in for com.tencent.qcloud.tim.uikit.modules.conversation.FaceUrlBean (TUIKit): a pending avatar load: the conversation and the view to draw it in.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class FaceUrlBean {
    private final ConversationInfo info;
    private final SynthesizedImageView mIconView;

    public FaceUrlBean(ConversationInfo info, SynthesizedImageView iconView) {
        this.info = info;
        this.mIconView = iconView;
    }

    public ConversationInfo getInfo() {
        return info;
    }

    public SynthesizedImageView getmIconView() {
        return mIconView;
    }
}
