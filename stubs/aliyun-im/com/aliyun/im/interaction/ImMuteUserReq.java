// Stands in for com.aliyun.im.interaction.ImMuteUserReq of the Aliyun AliVCInteraction IM SDK (not served): a request to mute users.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImMuteUserReq {
    public String groupId = "";
    public ArrayList<String> userList = new ArrayList<>();
}
