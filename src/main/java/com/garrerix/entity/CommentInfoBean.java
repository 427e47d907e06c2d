/*
 * Holds one comment: the commenter as a UserDTOBean, the text, ids linking it to a post and to
 * other comments, a like count and timestamps. The user getter and most string getters replace
 * null with an empty object or "", but getCreate_time returns its value raw.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import com.belratro.common.entity.UserDTOBean;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentInfoBean implements Serializable {

    /**
     * Named comment, but it holds a UserDTOBean rather than the comment text, which lives in
     * content.
     */
    private UserDTOBean comment;
    private int comment_id;
    private String create_time;
    private String delete_time;
    private int fabulous_num; //点赞数量
    private int id; //评论ID
    private int pid;
    private String update_time;
    private int dynamic_id;
    private String content;
    private String message_id;
    /**
     * An int, so an absent value reads as 0, the same as an explicit 0.
     */
    private int cover_comment_id; //本评论是回复谁的

    public UserDTOBean getComment() {
        // The fallback bean is new on each call and not stored, so a missing user shows up as an
        // empty bean rather than null, and changes made to it are lost.
        if (comment == null) return new UserDTOBean();
        return comment;
    }

    public int getComment_id() {
        return comment_id;
    }

    public String getContent() {
        if (TextUtils.isEmpty(content)) return "";
        return content;
    }

    public int getCover_comment_id() {
        return cover_comment_id;
    }

    public String getCreate_time() {
        // Unlike the other time getters here, this can return null.
        return create_time;
    }

    public String getDelete_time() {
        if (TextUtils.isEmpty(delete_time)) return "";
        return delete_time;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public int getFabulous_num() {
        return fabulous_num;
    }

    public int getId() {
        return id;
    }

    public String getMessage_id() {
        // A String id, unlike the int ids here, so an empty one comes back as "".
        if (TextUtils.isEmpty(message_id)) return "";
        return message_id;
    }

    public int getPid() {
        return pid;
    }

    public String getUpdate_time() {
        if (TextUtils.isEmpty(update_time)) return "";
        return update_time;
    }

    public void setComment(UserDTOBean comment) {
        this.comment = comment;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_comment_id(int cover_comment_id) {
        this.cover_comment_id = cover_comment_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setFabulous_num(int fabulous_num) {
        this.fabulous_num = fabulous_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
