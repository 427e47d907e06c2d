/*
 * Holds a chat group's name and f_chat_group_id, both strings returned as set, with no null guard,
 * so either getter can return null.
 */
package com.garrerix.entity;

import java.io.Serializable;

public class SearchGroupEntity implements Serializable {

    private String chat_group_name;
    private String f_chat_group_id;

    public String getChat_group_name () {
        return chat_group_name;
    }

    public String getF_chat_group_id () {
        return f_chat_group_id;
    }

    public void setChat_group_name (String chat_group_name) {
        this.chat_group_name = chat_group_name;
    }

    public void setF_chat_group_id (String f_chat_group_id) {
        this.f_chat_group_id = f_chat_group_id;
    }
}
