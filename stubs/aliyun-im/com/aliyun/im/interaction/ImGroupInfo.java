// Stands in for com.aliyun.im.interaction.ImGroupInfo of the Aliyun AliVCInteraction IM SDK (not served): a group as the engine keeps it.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public final class ImGroupInfo {
    public String groupId;
    public String groupName;
    public String groupMeta;
    public String creator;
    public ArrayList<ImUser> members = new ArrayList<>();
    public ArrayList<String> mutedUsers = new ArrayList<>();
    public boolean mutedAll;
    public boolean closed;

    public ImGroupInfo(String groupId, String groupName, String groupMeta, String creator) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupMeta = groupMeta;
        this.creator = creator;
    }
}
