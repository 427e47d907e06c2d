/*
 * Gson-bound contact row for a signing party. The getters for join name, phone, main name and sign
 * time turn null or empty into "", so views can bind them without null checks; id, user id and
 * creation time come back exactly as stored.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 联系人
 */


public class SignContactsBean implements Serializable {
    /**
     * Gson matches these snake_case keys exactly. Renaming a field keeps parsing intact, but
     * changing a key string stops that value from being filled.
     */
    @SerializedName(value = "app_userid")
    private String appUserid;
    @SerializedName(value = "createtime")
    private String createtime;
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "isown")
    private boolean isown;
    @SerializedName(value = "join_name")
    private String joinName;
    @SerializedName(value = "join_phone")
    private String joinPhone;
    @SerializedName(value = "join_type")
    private int joinType;
    @SerializedName(value = "main_name")
    private String mainName;
    @SerializedName(value = "seal")
    private int seal;

    private String sign_time;
    private int rn;

    public String getAppUserid() {
        return appUserid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getId() {
        return id;
    }

    /**
     * A primitive boolean, so an absent "isown" key reads as false.
     */
    public boolean isIsown() {
        return isown;
    }

    public String getJoinName() {
        if (TextUtils.isEmpty(joinName)) {
            return "";
        }
        return joinName;
    }

    public String getJoinPhone() {
        if (TextUtils.isEmpty(joinPhone)) {
            return "";
        }
        return joinPhone;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getMainName() {
        if (TextUtils.isEmpty(mainName)) {
            return "";
        }
        return mainName;
    }

    //印鉴状态 0 可用 1 禁用
    public int getSeal() {
        // An int, so an absent "seal" key reads as 0, the same value the comment above gives to
        // the usable state.
        return seal;
    }

    //签署时间
    public String getSign_time() {
        if (TextUtils.isEmpty(sign_time)) {
            return "";
        }
        return sign_time;
    }

    //序号
    public int getRn() {
        // An int that reads as 0 when the key is absent, so an unset row cannot be told apart from
        // one numbered 0.
        return rn;
    }

    public void setAppUserid(String appUserid) {
        this.appUserid = appUserid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsown(boolean isown) {
        this.isown = isown;
    }

    public void setJoinName(String joinName) {
        this.joinName = joinName;
    }

    public void setJoinPhone(String joinPhone) {
        this.joinPhone = joinPhone;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public void setSeal(int seal) {
        this.seal = seal;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

}
