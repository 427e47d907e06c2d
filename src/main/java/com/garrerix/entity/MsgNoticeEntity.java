/*
 * Holds one message or notice record as a Serializable bean, filled through setters and read
 * through getters with no other logic. Every String getter runs TextUtils.isEmpty and returns ""
 * for null or empty input, so none of them can return null. Int fields read as 0, and the boolean
 * read reads as false, until they are set.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * None of the fields is transient, so Java serialization writes all of them, including both read
 * markers.
 */
public class MsgNoticeEntity implements Serializable {

    private String violation_date;

    /**
     * Held as an int; an unset score reads as 0, which callers cannot tell apart from an explicit
     * 0.
     */
    private int deduct_score;

    private int message_type;

    /**
     * new_prohibition and old_prohibition are stored independently; nothing here compares them or
     * derives one from the other.
     */
    private int new_prohibition;

    /**
     * read_status and the boolean read below are separate fields, and no method here keeps them in
     * step, so setting one leaves the other unchanged.
     */
    private int read_status;

    private String file;

    private String title;

    private String describe;

    private int old_prohibition;

    private String revoke_reason;

    private String update_time;

    private String id;

    private String create_time;

    private int action_id;

    private String canonical_button;

    private int complain_record_disabled;

    private String content;

    private int status;

    private String types;

    private String chat_group_name;

    private String reason;

    private boolean read;


    public int getAction_id() {
        return action_id;
    }

    public String getCanonical_button() {
        // Because isEmpty treats null and "" alike, a caller that sees "" cannot tell whether
        // canonical_button was absent or blank.
        return TextUtils.isEmpty(canonical_button) ? "" : canonical_button;
    }

    public String getChat_group_name() {
        return TextUtils.isEmpty(chat_group_name) ? "" : chat_group_name;
    }

    public int getComplain_record_disabled() {
        return complain_record_disabled;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public String getCreate_time() {
        return TextUtils.isEmpty(create_time) ? "" : create_time;
    }

    public int getDeduct_score() {
        return deduct_score;
    }

    public String getDescribe() {
        return TextUtils.isEmpty(describe) ? "" : describe;
    }

    public String getFile() {
        return TextUtils.isEmpty(file) ? "" : file;
    }

    /**
     * Unlike getId in MineEntity, this returns "" for a missing id, so a lookup keyed on it must
     * handle the empty key.
     */
    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public int getMessage_type() {
        return message_type;
    }

    public int getNew_prohibition() {
        return new_prohibition;
    }

    public int getOld_prohibition() {
        return old_prohibition;
    }

    public int getRead_status() {
        return read_status;
    }

    public String getReason() {
        return TextUtils.isEmpty(reason) ? "" : reason;
    }

    public String getRevoke_reason() {
        return TextUtils.isEmpty(revoke_reason) ? "" : revoke_reason;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public String getTypes() {
        return TextUtils.isEmpty(types) ? "" : types;
    }

    /**
     * Timestamps are kept and returned as the strings that were set; no parsing or format check
     * happens here.
     */
    public String getUpdate_time() {
        return TextUtils.isEmpty(update_time) ? "" : update_time;
    }

    public String getViolation_date() {
        return TextUtils.isEmpty(violation_date) ? "" : violation_date;
    }

    /**
     * Reports only the boolean field; read_status is read through getRead_status.
     */
    public boolean isRead() {
        return read;
    }

    public void setAction_id(int action_id) {
        this.action_id = action_id;
    }

    public void setCanonical_button(String canonical_button) {
        this.canonical_button = canonical_button;
    }

    public void setChat_group_name(String chat_group_name) {
        this.chat_group_name = chat_group_name;
    }

    public void setComplain_record_disabled(int complain_record_disabled) {
        this.complain_record_disabled = complain_record_disabled;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDeduct_score(int deduct_score) {
        this.deduct_score = deduct_score;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setNew_prohibition(int new_prohibition) {
        this.new_prohibition = new_prohibition;
    }

    public void setOld_prohibition(int old_prohibition) {
        this.old_prohibition = old_prohibition;
    }

    /**
     * Setters store the value as given, including null for Strings; the getters handle null on the
     * way out.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRevoke_reason(String revoke_reason) {
        this.revoke_reason = revoke_reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setViolation_date(String violation_date) {
        this.violation_date = violation_date;
    }
}
