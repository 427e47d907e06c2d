/*
 * Serializable holder for a user's avatar, id, name, class and vip id, nested inside
 * TemporaryBoxEntity. The String getters return "" for null, and int fields read as 0 until set.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class UserDTOBean implements Serializable {

    private String avatar;
    private int id;
    private String name;
    private int user_class;
    private int vip_id;

    public String getAvatar() {
        // Only null is replaced here, and a zero-length avatar comes back as "" anyway, so an
        // empty result can mean either case.
        if (avatar == null) return "";
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        if (name == null) return "";
        return name;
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
