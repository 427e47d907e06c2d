// Stands in for com.aliyun.im.interaction.ImGroupListener of the Aliyun AliVCInteraction IM SDK (not served): group events.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public interface ImGroupListener {
    void onExit(String groupId, int reason);

    void onMemberChange(String groupId, int memberCount, ArrayList joinUsers, ArrayList leaveUsers);

    void onMemberChange(ImGroupMemberChangeInfo info);

    void onMuteChange(String groupId, ImGroupMuteStatus status);

    void onInfoChange(String groupId, ImGroupInfoStatus status);
}
