// Stands in for com.aliyun.im.interaction.ImListRecentGroupUserRsp of the Aliyun AliVCInteraction IM SDK (not served): a group's members.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImListRecentGroupUserRsp {
    public ArrayList<ImUser> userList;
    public boolean hasMore;

    public ImListRecentGroupUserRsp(ArrayList<ImUser> userList, boolean hasMore) {
        this.userList = userList;
        this.hasMore = hasMore;
    }
}
