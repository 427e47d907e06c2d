// Stands in for com.aliyun.im.interaction.ImJoinGroupRsp of the Aliyun AliVCInteraction IM SDK (not served): the joined group.
package com.aliyun.im.interaction;

public final class ImJoinGroupRsp {
    public ImGroupInfo groupInfo;

    public ImJoinGroupRsp(ImGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
