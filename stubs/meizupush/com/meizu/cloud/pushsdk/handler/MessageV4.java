// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.handler.MessageV4): a push message with an act-video setting.
package com.meizu.cloud.pushsdk.handler;

import com.meizu.cloud.pushsdk.notification.model.ActVideoSetting;

public class MessageV4 extends MessageV3 {
    private ActVideoSetting actVideoSetting;

    /** The message as V4: itself when it is one, else a copy without an act-video setting. */
    public static MessageV4 parse(MessageV3 messageV3) {
        if (messageV3 instanceof MessageV4) return (MessageV4) messageV3;
        MessageV4 v4 = new MessageV4();
        v4.setTitle(messageV3.getTitle());
        v4.setContent(messageV3.getContent());
        v4.setUploadDataPackageName(messageV3.getUploadDataPackageName());
        v4.setNotificationStyle(messageV3.getNotificationStyle());
        v4.setAdvertisementOption(messageV3.getAdvertisementOption());
        return v4;
    }

    public ActVideoSetting getActVideoSetting() {
        return actVideoSetting;
    }

    public void setActVideoSetting(ActVideoSetting actVideoSetting) {
        this.actVideoSetting = actVideoSetting;
    }
}
