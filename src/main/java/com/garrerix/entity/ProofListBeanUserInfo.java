package com.garrerix.entity;

import java.io.Serializable;

/**
 * Who took a piece of evidence (ProofListEntity.user_info): name, avatar and circle background.
 */
public class ProofListBeanUserInfo implements Serializable {

    private String name;
    private String avatar;
    private String enterprise_circle_background;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEnterprise_circle_background() {
        return enterprise_circle_background == null ? "" : enterprise_circle_background;
    }

    public void setEnterprise_circle_background(String enterprise_circle_background) {
        this.enterprise_circle_background = enterprise_circle_background;
    }
}
