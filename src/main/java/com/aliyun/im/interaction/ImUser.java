/*
 * Describes a group user by an id and an extension string of attributes;
 * GroupListenerHelper.notifyGroupChange takes a list of these.
 */
package com.aliyun.im.interaction;

public final class ImUser {
    /** 群用户 id */
    public String userId;
    /** 群用户属性描述 */
    public String userExtension;
    public ImUser(String userId, String userExtension) {
        this.userId = userId;
        this.userExtension = userExtension;
    }
    /**
     * Both fields default to empty strings, not null.
     */
    public ImUser() {
        this.userId = "";
        this.userExtension = "";
    }

    @Override
    public String toString() {
        return "ImUser{" +
                "userId=" + userId +
                ",userExtension=" + userExtension +
        "}";
    }

    public String getUserExtension() {
        return userExtension;
    }

    public String getUserId() {
        return userId;
    }
}
