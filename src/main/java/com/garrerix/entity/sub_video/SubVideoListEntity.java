/*
 * Carries one list record as plain fields with getters and setters: owner, timing, type, content,
 * file path, status, remark, submitter name and phone, images and note. Every String getter
 * replaces null with an empty string. The int fields fall back to Java's default of 0 when they
 * are never set.
 */
package com.garrerix.entity.sub_video;

import java.io.Serializable;

public class SubVideoListEntity implements Serializable {

    private int id;
    private int user_id;
    private String time;
    private String type;
    private String content;
    private String file_path;
    /**
     * Returned unchanged. Like id, user_id and is_file, it reads 0 until set, which cannot be told
     * apart from an explicit 0.
     */
    private int status;
    private String remark;
    private String cancel_time;
    private String create_time;
    private String user_name;
    private String user_phone;
    /**
     * Stored and returned as one String; this class never splits it into separate entries.
     */
    private String images;
    private int is_file;
    private String note;

    public String getCancel_time() {
        // Only null is replaced. An empty string passes through unchanged, unlike the
        // TextUtils.isEmpty checks used in the other entity classes.
        return cancel_time == null ? "" : cancel_time;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public String getFile_path() {
        return file_path == null ? "" : file_path;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images == null ? "" : images;
    }

    public int getIs_file() {
        return is_file;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public String getUser_phone() {
        return user_phone == null?"":user_phone;
    }

    /**
     * Setters store null as given. The substitution happens only on read, so the field itself may
     * still hold null.
     */
    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIs_file(int is_file) {
        this.is_file = is_file;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
