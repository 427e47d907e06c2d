package com.garrerix.im.helper;

import android.text.TextUtils;

import com.garrerix.im.CustomHelloTIMUIController;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat listener, registered with TUIKitListenerManager at IM start-up. The chat input
 * asks every registered listener for its extra "more" actions; the app adds none beyond TUIKit's
 * own. The chat's rows hand it each custom message, whose JSON body (CustomHelloMessage) it draws
 * through CustomHelloTIMUIController by its type.
 */
public class HelloChatController implements TUIChatControllerListener {

    @Override
    public List<IBaseAction> onRegisterMoreActions(boolean isC2C, boolean isGroup, boolean isDataConversation) {
        return new ArrayList<>();
    }

    /**
     * An evaluation card counts as rated once the chat has marked its message (local int 1). A
     * body that is no JSON draws the "unsupported" text; a type the app doesn't know draws its
     * content or text as a tip.
     */
    @Override
    public boolean bindCommonViewHolder(ICustomMessageViewGroup parent, MessageInfo info, int position) {
        V2TIMMessage timMessage = info.getTimMessage();
        V2TIMCustomElem elem = timMessage == null ? null : timMessage.getCustomElem();
        CustomHelloMessage data = null;
        try {
            data = new Gson().fromJson(new String(elem.getData()), CustomHelloMessage.class);
        } catch (Exception ignored) {
        }
        CustomHelloTIMUIController controller = CustomHelloTIMUIController.getInstances();
        String type = data == null || data.type == null ? "" : data.type;
        if (data == null) {
            CustomHelloTIMUIController.onDraw(parent, null);
        } else if (type.equals("evaluation")) {
            CustomHelloTIMUIController.onDraw(parent, data, timMessage.getLocalCustomInt() == 1, info);
        } else if (type.equals("ImgMsg")) {
            CustomHelloTIMUIController.onDraw(parent, data, timMessage);
        } else if (type.equals("repairOrderUrgent")) {
            CustomHelloTIMUIController.onDraw(data, parent);
        } else if (type.equals("onlineEntrust")) {
            CustomHelloTIMUIController.onDrawLetter(data, parent);
        } else if (type.equals("DocMsg")) {
            controller.onDraw(info, parent, data, timMessage, null);
        } else if (type.equals("addFriend")) {
            controller.onDraw(info, parent, TextUtils.isEmpty(data.content) ? data.desc : data.content);
        } else if (type.equals("workOrder")) {
            controller.onDraw(info, parent, data.orderid, data.content, data.status, data.isDel);
        } else if (type.equals("reference") || type.equals("outTimeNotice")) {
            CustomHelloTIMUIController.onDraw(parent, data, info);
        } else if (!TextUtils.isEmpty(data.msg_type)) {
            CustomHelloTIMUIController.onDrawCase(parent, data, info, position);
        } else {
            CustomHelloTIMUIController.onDrawCusTips(parent, data);
        }
        return true;
    }

    /**
     * The app's conversation listener, registered next to the chat listener.
     */
    public static class HelloConversationController implements TUIConversationControllerListener {
    }
}
