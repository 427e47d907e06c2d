/*
 * Holds one change-request record as plain fields covering group, phone, region, service subject
 * and giver data, along with several status flags. Every String getter turns null or "" into "".
 * The int getters return 0 for values never set, so a 0 cannot be told apart from a missing value.
 * delete_time is typed as Object and passed through untouched. Setters store what they are given,
 * with no checks or cross-field rules.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 变更列表
 */
public class ChangeListEntity implements Serializable {

    /**
     * An int, so an absent id reads as 0 rather than null.
     */
    private int id;
    private int user_id;
    /**
     * Free text; getType returns "" when unset, so an unset type and an empty one look the same to
     * callers.
     */
    private String type;
    private String giver_id;
    /**
     * One of five int status flags here (giver, service subject, primary phone, new phone,
     * overall). Each defaults to 0, and none is interpreted by this class.
     */
    private int giver_status;
    private String group_id;
    private String new_group_name;
    private String remove_group_phone;
    private String new_phone;
    private String new_subject_id;
    private String primary_group_name;
    private String primary_phone;
    private int service_subject_status;
    private int primary_phone_status;
    private int new_phone_status;
    private String create_time;
    private String update_time;
    /**
     * Typed as Object, so it can hold any value, null included; unlike the String fields it gets
     * no "" fallback.
     */
    private Object delete_time;
    private String giver_name;
    private String change_front_region;
    private String change_after_region;
    private String business_change_picture;
    private String new_service_subject;
    private String reject;
    private String reject_type;
    private int status;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getType() {
        // TextUtils.isEmpty treats null and "" alike, so both return ""; a blank such as " "
        // passes through unchanged. Every String getter below follows this pattern.
        if (TextUtils.isEmpty(type)) return "";
        return type;
    }

    public String getGiver_id() {
        if (TextUtils.isEmpty(giver_id)) return "";
        return giver_id;
    }

    public int getGiver_status() {
        return giver_status;
    }

    public String getGroup_id() {
        if (TextUtils.isEmpty(group_id)) return "";
        return group_id;
    }

    public String getNew_group_name() {
        if (TextUtils.isEmpty(new_group_name)) return "";
        return new_group_name;
    }

    public String getRemove_group_phone() {
        if (TextUtils.isEmpty(remove_group_phone)) return "";
        return remove_group_phone;
    }

    public String getNew_phone() {
        // Phone numbers are kept as strings, so leading zeros and symbols survive exactly as
        // given.
        if (TextUtils.isEmpty(new_phone)) return "";
        return new_phone;
    }

    public String getNew_subject_id() {
        if (TextUtils.isEmpty(new_subject_id)) return "";
        return new_subject_id;
    }

    public String getPrimary_group_name() {
        if (TextUtils.isEmpty(primary_group_name)) return "";
        return primary_group_name;
    }

    public String getPrimary_phone() {
        if (TextUtils.isEmpty(primary_phone)) return "";
        return primary_phone;
    }

    public int getService_subject_status() {
        return service_subject_status;
    }

    public int getPrimary_phone_status() {
        return primary_phone_status;
    }

    public int getNew_phone_status() {
        return new_phone_status;
    }

    /**
     * Returned as stored; a record built without setStatus reports 0.
     */
    public int getStatus() {
        return status;
    }

    public String getCreate_time() {
        if (TextUtils.isEmpty(create_time)) return "";
        return create_time;
    }

    public String getUpdate_time() {
        if (TextUtils.isEmpty(update_time)) return "";
        return update_time;
    }

    public Object getDelete_time() {
        // Returns the held reference, possibly null; callers must check its runtime type before
        // casting.
        return delete_time;
    }

    public String getGiver_name() {
        if (TextUtils.isEmpty(giver_name)) return "";
        return giver_name;
    }

    public String getChange_front_region() {
        // The before and after regions are read independently; either can be "" while the other
        // holds a value.
        if (TextUtils.isEmpty(change_front_region)) return "";
        return change_front_region;
    }

    public String getChange_after_region() {
        if (TextUtils.isEmpty(change_after_region)) return "";
        return change_after_region;
    }

    public String getBusiness_change_picture() {
        // Returned as a single string; this class does not split or parse it.
        if (TextUtils.isEmpty(business_change_picture)) return "";
        return business_change_picture;
    }

    public String getNew_service_subject() {
        if (TextUtils.isEmpty(new_service_subject)) return "";
        return new_service_subject;
    }

    public String getReject() {
        // reject and reject_type are not tied together; a reason can be "" while a type is set, or
        // the reverse.
        if (TextUtils.isEmpty(reject)) return "";
        return reject;
    }

    public String getReject_type() {
        if (TextUtils.isEmpty(reject_type)) return "";
        return reject_type;
    }

    /**
     * Setters store the value with no validation; passing null to a String setter makes the
     * matching getter return "".
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGiver_id(String giver_id) {
        this.giver_id = giver_id;
    }

    public void setGiver_status(int giver_status) {
        this.giver_status = giver_status;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setNew_group_name(String new_group_name) {
        this.new_group_name = new_group_name;
    }

    public void setRemove_group_phone(String remove_group_phone) {
        this.remove_group_phone = remove_group_phone;
    }

    public void setNew_phone(String new_phone) {
        this.new_phone = new_phone;
    }

    public void setNew_subject_id(String new_subject_id) {
        this.new_subject_id = new_subject_id;
    }

    public void setPrimary_group_name(String primary_group_name) {
        this.primary_group_name = primary_group_name;
    }

    public void setPrimary_phone(String primary_phone) {
        this.primary_phone = primary_phone;
    }

    public void setService_subject_status(int service_subject_status) {
        this.service_subject_status = service_subject_status;
    }

    public void setPrimary_phone_status(int primary_phone_status) {
        this.primary_phone_status = primary_phone_status;
    }

    public void setNew_phone_status(int new_phone_status) {
        this.new_phone_status = new_phone_status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Accepts any object; getDelete_time hands back this same reference.
     */
    public void setDelete_time(Object delete_time) {
        this.delete_time = delete_time;
    }

    public void setGiver_name(String giver_name) {
        this.giver_name = giver_name;
    }

    public void setChange_front_region(String change_front_region) {
        this.change_front_region = change_front_region;
    }

    public void setChange_after_region(String change_after_region) {
        this.change_after_region = change_after_region;
    }

    public void setBusiness_change_picture(String business_change_picture) {
        this.business_change_picture = business_change_picture;
    }

    public void setNew_service_subject(String new_service_subject) {
        this.new_service_subject = new_service_subject;
    }

    public void setReject(String reject) {
        this.reject = reject;
    }

    public void setReject_type(String reject_type) {
        this.reject_type = reject_type;
    }

}
