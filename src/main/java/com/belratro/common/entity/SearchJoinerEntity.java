/*
 * Serializable record of one person from a search: avatar, id, kfId, name and phone, all strings
 * with plain getters and setters.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class SearchJoinerEntity implements Serializable {

    private String avatar;
    private String id;
    private String kfId;
    private String name;
    /**
     * Phone is kept as a string, so leading zeros and a plus sign survive; no format check is made
     * here.
     */
    private String phone;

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

    public String getKfId() {
        return kfId;
    }

    public void setKfId(String kfId) {
        this.kfId = kfId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
