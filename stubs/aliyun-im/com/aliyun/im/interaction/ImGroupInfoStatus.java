// Stands in for com.aliyun.im.interaction.ImGroupInfoStatus of the Aliyun AliVCInteraction IM SDK (not served): a group's changed details.
package com.aliyun.im.interaction;

public final class ImGroupInfoStatus {
    public String groupMeta;

    public ImGroupInfoStatus(String groupMeta) {
        this.groupMeta = groupMeta;
    }
}
