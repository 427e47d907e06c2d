/*
 * Carries one case-source entry mapped by Gson and turns its numeric status into a display label,
 * a text color and a background color. The three status methods branch the same way, so status 1,
 * status 2 and every other value each get a matching label and color pair.
 */
package com.belratro.common.entity;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaseSourceBean implements Serializable {

    @SerializedName("group_id")
    private String group_id;

    @SerializedName("group_name")
    private String group_name;
    @SerializedName("id")
    private String id;
    @SerializedName("case_name")
    private String name;

    @SerializedName("is_new_lawyer_offer")
    private int newOffer;

    @SerializedName("create_time")
    private String sendTime;

    @SerializedName("status")
    private int status;

    private int unReadCount;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNewOffer() {
        return newOffer;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Color.parseColor turns a six-digit hex string into an opaque ARGB int, and it parses anew on
     * each call. Status 0 or 7, like any value other than 1 and 2, takes the last branch.
     */
    public int getStatusBgColor() {
        if (status == 1) {
            return Color.parseColor("#E8F7FF");
        } else if (status == 2) {
            return Color.parseColor("#FFF7E8");
        } else {
            return Color.parseColor("#E8FFEA");
        }
    }

    /**
     * Keep this chain in step with the two color methods: status 1 gives "待选择律师", 2 gives
     * "与律师洽谈中", and anything else gives "律师代理中".
     */
    public String getStatusDes() {
        if (status == 1) {
            return "待选择律师";
        } else if (status == 2) {
            return "与律师洽谈中";
        } else {
            return "律师代理中";
        }
    }

    public int getStatusTxtColor() {
        if (status == 1) {
            return Color.parseColor("#3491FA");
        } else if (status == 2) {
            return Color.parseColor("#FF7D00");
        } else {
            return Color.parseColor("#00B42A");
        }
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewOffer(int newOffer) {
        this.newOffer = newOffer;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
