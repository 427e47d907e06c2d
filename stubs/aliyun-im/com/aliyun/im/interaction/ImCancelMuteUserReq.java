// Stands in for com.aliyun.im.interaction.ImCancelMuteUserReq of the Aliyun AliVCInteraction IM SDK (not served): a request to let users speak again.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImCancelMuteUserReq {
    public String groupId = "";
    public ArrayList<String> userList = new ArrayList<>();
}
