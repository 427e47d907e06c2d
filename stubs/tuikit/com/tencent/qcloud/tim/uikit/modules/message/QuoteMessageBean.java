// Stand-in for com.tencent.qcloud.tim.uikit.modules.message.QuoteMessageBean (TUIKit): the quoted original of a reply message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class QuoteMessageBean {
    private final String originMsgId;
    private final String originMsgSender;
    private final int originMsgType;
    private final V2TIMMessage contentMessageBean;

    public QuoteMessageBean(String originMsgId, String originMsgSender, int originMsgType, V2TIMMessage contentMessageBean) {
        this.originMsgId = originMsgId;
        this.originMsgSender = originMsgSender;
        this.originMsgType = originMsgType;
        this.contentMessageBean = contentMessageBean;
    }

    public String getOriginMsgId() {
        return originMsgId;
    }

    public String getOriginMsgSender() {
        return originMsgSender;
    }

    public int getOriginMsgType() {
        return originMsgType;
    }

    public V2TIMMessage getContentMessageBean() {
        return contentMessageBean;
    }
}
