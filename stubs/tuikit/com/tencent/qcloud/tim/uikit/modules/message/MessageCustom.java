// Stand-in for com.tencent.qcloud.tim.uikit.modules.message.MessageCustom (TUIKit): the JSON body of a kit custom message (group tips and the like).
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    public int version;
    public String businessID;
    public String opUser;
    public String content;
}
