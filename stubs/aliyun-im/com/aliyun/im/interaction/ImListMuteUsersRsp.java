// Stands in for com.aliyun.im.interaction.ImListMuteUsersRsp of the Aliyun AliVCInteraction IM SDK (not served): a group's muted users.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImListMuteUsersRsp {
    public boolean muteAll;
    public ArrayList<String> muteUserList;

    public ImListMuteUsersRsp(boolean muteAll, ArrayList<String> muteUserList) {
        this.muteAll = muteAll;
        this.muteUserList = muteUserList;
    }
}
