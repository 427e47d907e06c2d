/*
 * Holds the user data attached to one comment: avatar, name, id, user class and vip id. The two
 * string getters return "" instead of null, and the ints default to 0 when absent.
 */
package com.garrerix.entity.comment;

import java.io.Serializable;

/**
 * @Description 评论的评论
 */
public class CommentBean implements Serializable {

    private String avatar;
    private int id;
    private String name;
    private int user_class;
    private int vip_id;

    public String getAvatar() {
        // Only null is replaced here; an empty string passes through as "", so the result is the
        // same as a TextUtils.isEmpty check.
        return avatar == null ? "" : avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getUser_class() {
        return user_class;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_class(int user_class) {
        this.user_class = user_class;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }
}
