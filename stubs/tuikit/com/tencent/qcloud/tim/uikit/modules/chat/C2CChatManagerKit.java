// Stand-in for com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit (TUIKit): the one-to-one chat kit.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

public class C2CChatManagerKit extends ChatManagerKit {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }

    /** Answers whether the user muted this peer (a Boolean). */
    public void getC2CReceiveOpt(String userID, IUIKitCallBack callBack) {
        callBack.onSuccess(isReceiveOff(userID));
    }

    public void setC2CReceiveOpt(String userID, boolean off, IUIKitCallBack callBack) {
        setReceiveOff(userID, off, callBack);
    }
}
