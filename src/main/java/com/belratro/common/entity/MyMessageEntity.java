/*
 * A serializable message record holding ids, type and status codes, timestamp and text, plus a
 * nested sender object and a nested TemporaryBoxEntity. The text getters turn null or empty into
 * "". getUser never returns null, while getEnterprise_circle can.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class MyMessageEntity implements Serializable {

    /**
     * The id fields are primitive ints, so an unset id reads as 0, not null.
     */
    private int id;
    private int user_id;
    private int send_user_id;
    private int type;
    private int status;
    private String create_time;
    private String content;
    private int content_id;
    private UserDTOBean user;
    private TemporaryBoxEntity enterprise_circle;

    public String getContent() {
        // Both null and "" are returned as "".
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public int getContent_id() {
        return content_id;
    }

    public String getCreate_time() {
        return TextUtils.isEmpty(create_time) ? "" : create_time;
    }

    public TemporaryBoxEntity getEnterprise_circle() {
        // Returns the stored reference directly, so callers must handle null themselves.
        return enterprise_circle;
    }

    public int getId() {
        return id;
    }

    public int getSend_user_id() {
        return send_user_id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public UserDTOBean getUser() {
        // When no user is set, each call builds a new empty UserDTOBean that is not stored.
        // Changes made to that returned object are lost, so use setUser to attach one.
        return user == null ? new UserDTOBean() : user;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnterprise_circle(TemporaryBoxEntity enterprise_circle) {
        this.enterprise_circle = enterprise_circle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSend_user_id(int send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserDTOBean user) {
        this.user = user;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
