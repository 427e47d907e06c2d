/*
 * Reads a member whose data may use plain keys or user_-prefixed keys. Each getter prefers one key
 * and falls back to the other when the first is null or "".
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberCanInvite implements Serializable {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("id")
    private String id;

    /**
     * getId prefers this over id, the reverse of the other three pairs, where the plain key wins.
     */
    @SerializedName("im_id")
    private String im_id;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("user_avatar")
    private String user_avatar;

    @SerializedName("user_name")
    private String user_name;

    @SerializedName("user_phone")
    private String user_phone;


    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            // Falls back even when user_avatar is itself null, so both empty gives null, while
            // avatar null and user_avatar "a" gives "a".
            return user_avatar;
        } else {
            return avatar;
        }
    }

    public String getId() {
        // setId writes id, which getId returns only while im_id is empty.
        if (TextUtils.isEmpty(im_id)) {
            return id;
        } else {
            return im_id;
        }

    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return user_name;
        } else {
            return name;
        }
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            return user_phone;
        } else {
            return phone;
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
