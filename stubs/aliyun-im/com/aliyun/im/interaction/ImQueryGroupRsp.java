// Stands in for com.aliyun.im.interaction.ImQueryGroupRsp of the Aliyun AliVCInteraction IM SDK (not served): a group's details.
package com.aliyun.im.interaction;

public final class ImQueryGroupRsp {
    public ImGroupInfo groupInfo;

    public ImQueryGroupRsp(ImGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
