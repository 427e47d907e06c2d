// Stands in for com.aliyun.im.interaction.ImGroupMuteStatus of the Aliyun AliVCInteraction IM SDK (not served): a group's mute state.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImGroupMuteStatus {
    public boolean muteAll;
    public ArrayList<String> muteUserList;

    public ImGroupMuteStatus(boolean muteAll, ArrayList<String> muteUserList) {
        this.muteAll = muteAll;
        this.muteUserList = muteUserList;
    }
}
