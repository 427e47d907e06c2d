// Stand-in for com.tencent.imsdk.v2.V2TIMTextElem (Tencent IM SDK): text of a message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem extends V2TIMElem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
