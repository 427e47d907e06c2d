/*
 * Holds one comment entry of a post: counts, the ids that link it to a parent comment and to the
 * post, text, timestamps, the attached user data and a vip icon. getComment never returns null,
 * because it substitutes a fresh CommentBean whose string getters give "" and whose ints read 0.
 * getVip_icon maps null or empty to "". Every other getter returns the raw field, so content,
 * covercomment and the time strings may be null.
 */
package com.garrerix.entity.comment;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Description 动态
 */
public class CommentInfoListBean implements Serializable {

    private int child; //":"子评论数"
    private CommentBean comment; //": {"用户信息以上",}
    private int comment_id; //":"0未关联 ，有则表示评论id"
    private String content; //":"评论内容"
    private int cover_comment_id; //":"0表示主评论id 有id则关联ID"
    /**
     * Returned as stored by getCovercomment and never replaced with an empty object, unlike
     * comment, so check for null before use.
     */
    private CovercommentBean covercomment;
    private String create_time; //":"发布时间"
    /**
     * Carries no documented meaning here; it is stored and returned unchanged and may be null.
     */
    private String delete_time;
    private int dynamic_id; //":"动态id"
    private int fabulous_num; //":"点赞数"
    private int fabulous_state; //":"0 点赞 1 已点赞"
    private int id; //":"评论id"
    private int pid; //":"用户id"
    private String update_time; //":"最近更新时间"
    private String vip_icon;

    public int getChild() {
        return child;
    }

    /**
     * When comment is null, a new CommentBean is built on each call and is not stored, so edits
     * made to it are lost; reading its avatar then gives "" and its id gives 0.
     */
    public CommentBean getComment() {
        return comment == null ? new CommentBean() : comment;
    }

    public int getComment_id() {
        return comment_id;
    }

    /**
     * Returned raw, so it can be null; code that measures or displays it must handle that.
     */
    public String getContent() {
        return content;
    }

    public int getCover_comment_id() {
        return cover_comment_id;
    }

    public CovercommentBean getCovercomment() {
        return covercomment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public int getFabulous_num() {
        return fabulous_num;
    }

    public int getFabulous_state() {
        return fabulous_state;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both come back as "".
     */
    public String getVip_icon() {
        if (TextUtils.isEmpty(vip_icon)){
            return "";
        }
        return vip_icon;
    }

    public void setChild(int child) {
        this.child = child;
    }

    /**
     * Stores the value unchanged; setting null makes getComment fall back to a throwaway empty
     * CommentBean again.
     */
    public void setComment(CommentBean comment) {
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

    public void setCovercomment(CovercommentBean covercomment) {
        this.covercomment = covercomment;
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

    public void setFabulous_state(int fabulous_state) {
        this.fabulous_state = fabulous_state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }
}
