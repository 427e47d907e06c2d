/*
 * Holds a lawyer's id, name and profile text, plus two image strings, avatar and img. All pass
 * through getters and setters unchanged. avatar and img are separate fields, so setting one leaves
 * the other as it was, and absent values stay null.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class LawyerInfoBean implements Serializable {

    private String avatar;
    private String id;
    private String img;
    private String name;
    private String profiles;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

}
