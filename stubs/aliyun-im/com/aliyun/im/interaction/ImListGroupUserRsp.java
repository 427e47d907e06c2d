// Stands in for com.aliyun.im.interaction.ImListGroupUserRsp of the Aliyun AliVCInteraction IM SDK (not served): a group's members.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImListGroupUserRsp {
    public ArrayList<ImUser> userList;
    public boolean hasMore;

    public ImListGroupUserRsp(ArrayList<ImUser> userList, boolean hasMore) {
        this.userList = userList;
        this.hasMore = hasMore;
    }
}
