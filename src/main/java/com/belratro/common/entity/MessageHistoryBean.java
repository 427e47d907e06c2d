/*
 * One history message record, mostly plain string and int fields returned as stored. Only
 * getFrom_name substitutes "" for null; every other string getter may yield null. The int fields
 * id, adminid, from_type and state read 0 when unset, which callers cannot tell from a real 0.
 * MessageHistoryEntity groups these records in a list.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class MessageHistoryBean implements Serializable {

    private int id;
    private int adminid;
    private String chat_group_id;
    private String content;
    /**
     * Held as a string; nothing here interprets it, so callers test it themselves.
     */
    private String delete_time;
    private String from_avatar;
    private String from_id;
    private String from_name;
    private int from_type;
    private String msg_type;
    /**
     * A plain int with no range check here.
     */
    private int state;
    private String time_line;
    private String to_id;
    private String to_name;
    private String type_tag;
    /**
     * The only field with a capitalised name; setMsgSeq assigns it without this because its
     * parameter msgSeq differs in case.
     */
    private String MsgSeq;

    public int getAdminid() {
        return adminid;
    }

    public String getChat_group_id() {
        return chat_group_id;
    }

    public String getContent() {
        return content;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getFrom_name() {
        // Null becomes "", so sender names can be concatenated or measured without a check, and ""
        // stays "".
        if (null == from_name) {
            return "";
        }
        return from_name;
    }

    public int getFrom_type() {
        return from_type;
    }

    public int getId() {
        return id;
    }

    public String getMsgSeq() {
        return MsgSeq;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public int getState() {
        return state;
    }

    public String getTime_line() {
        // Returned as an unparsed string.
        return time_line;
    }

    public String getTo_id() {
        return to_id;
    }

    public String getTo_name() {
        return to_name;
    }

    public String getType_tag() {
        return type_tag;
    }

    public void setAdminid(int adminid) {
        this.adminid = adminid;
    }

    public void setChat_group_id(String chat_group_id) {
        this.chat_group_id = chat_group_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgSeq(String msgSeq) {
        MsgSeq = msgSeq;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime_line(String time_line) {
        this.time_line = time_line;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public void setType_tag(String type_tag) {
        this.type_tag = type_tag;
    }
}
