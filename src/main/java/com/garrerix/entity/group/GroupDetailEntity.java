package com.garrerix.entity.group;

import java.io.Serializable;

/**
 * Details of a customer group chat: its IM group id and name, owner, bound user and phone, the
 * service end time and whether chat history may be viewed (authorization 1 yes, 2 no).
 */
public class GroupDetailEntity implements Serializable {
    private String groupId;
    private String chat_group_id;
    private String chat_group_name;
    private String chat_group_phone;
    private String owner_id;
    private String bind_user_id;
    private String group_end_time;
    private int authorization;

    public GroupDetailEntity() {
    }

    public String getGroupId() {
        return groupId;
    }

    public String getChat_group_id() {
        return chat_group_id;
    }

    public String getChat_group_name() {
        return chat_group_name;
    }

    public String getChat_group_phone() {
        return chat_group_phone;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getBind_user_id() {
        return bind_user_id;
    }

    public String getGroup_end_time() {
        return group_end_time;
    }

    public int getAuthorization() {
        return authorization;
    }

    public void setAuthorization(int authorization) {
        this.authorization = authorization;
    }
}
