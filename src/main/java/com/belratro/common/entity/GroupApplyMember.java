/*
 * Holds one application to join a chat group, with nested types for the users on each side and for
 * the group. Outer fields have plain getters and setters that pass values unchanged. The nested
 * User and Group have getters only, so their values come from in-class code or reflection.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class GroupApplyMember implements Serializable {

    private String chatGroupId;
    private String createTime;
    private String desc;
    /**
     * The two sides of the application, each a User with a name and phone. Either may be null, and
     * the getters do not check.
     */
    private User fromUser;
    /**
     * group_entry_reason and reason are separate strings; nothing here copies one into the other.
     */
    private String group_entry_reason;
    /**
     * Despite the plural name, this is a single Group holding only the chat group's name. The
     * group id is kept separately in chatGroupId.
     */
    private Group groups;
    private String id;
    private String reason;
    private String role;
    /**
     * Status as a raw int, 0 when absent; no meaning is given to its values here.
     */
    private int status;
    private User toUser;
    private String userId;
    private String userType;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public User getFromUser() {
        return fromUser;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    public String getGroup_entry_reason() {
        return group_entry_reason;
    }

    public void setGroup_entry_reason(String group_entry_reason) {
        this.group_entry_reason = group_entry_reason;
    }

    public Group getGroups() {
        return groups;
    }

    public void setGroups(Group groups) {
        this.groups = groups;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Name and phone of one side of the application, read-only from outside the class.
     */
    public static class User implements Serializable {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Carries only the chat group's name; its id lives in the outer chatGroupId.
     */
    public static class Group implements Serializable {
        private String chatGroupName;

        public String getChatGroupName() {
            return chatGroupName;
        }
    }
}
