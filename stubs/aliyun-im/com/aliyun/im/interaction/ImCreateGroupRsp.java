// Stands in for com.aliyun.im.interaction.ImCreateGroupRsp of the Aliyun AliVCInteraction IM SDK (not served): the created group.
package com.aliyun.im.interaction;

public final class ImCreateGroupRsp {
    public String groupId;
    public boolean alreadyExist;

    public ImCreateGroupRsp(String groupId, boolean alreadyExist) {
        this.groupId = groupId;
        this.alreadyExist = alreadyExist;
    }
}
