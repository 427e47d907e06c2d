/*
 * Holds one record of counts, string timestamps, a location, media and text content and a nested
 * UserDTOBean. It can go through Java serialization because every field is a primitive, a String
 * or the Serializable UserDTOBean. Setters store values unchanged, while getters smooth over gaps:
 * each String getter turns null or a zero-length value into "", and getUser substitutes an empty
 * UserDTOBean, so readers never receive null.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class TemporaryBoxEntity implements Serializable {
    /**
     * The counters and flags below are primitive ints, so a value never set reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    private int comment_num;
    private String create_time;
    private String delete_time;
    private int fabulous_num;
    private int fabulous_state;
    private int id;
    private int is_top;
    /**
     * Coordinates are kept as text, and the getters return "" when they are unset, so a caller
     * converting them with Double.parseDouble must handle the empty string, which throws
     * NumberFormatException.
     */
    private String latitude;
    private String longitude;
    private String media_content;
    private int media_type;
    private String position_name;
    private String position_status;
    private int share_num;
    private int state;
    private String text_content;
    private int top;
    private int type;
    private String update_time;
    private UserDTOBean user;
    private int user_id;
    private String vip_icon;

    public int getComment_num() {
        return comment_num;
    }

    public String getCreate_time() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case yields
        // "" and a non-empty value is returned as stored; the same check guards every String
        // getter in this class.
        if (TextUtils.isEmpty(create_time)) return "";
        return create_time;
    }

    public String getDelete_time() {
        if (TextUtils.isEmpty(delete_time)) return "";
        return delete_time;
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

    public int getIs_top() {
        return is_top;
    }

    public String getLatitude() {
        if (TextUtils.isEmpty(latitude)) return "";
        return latitude;
    }

    public String getLongitude() {
        if (TextUtils.isEmpty(longitude)) return "";
        return longitude;
    }

    public String getMedia_content() {
        if (TextUtils.isEmpty(media_content)) return "";
        return media_content;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getPosition_name() {
        if (TextUtils.isEmpty(position_name)) return "";
        return position_name;
    }

    public String getPosition_status() {
        if (TextUtils.isEmpty(position_status)) return "";
        return position_status;
    }

    public int getShare_num() {
        return share_num;
    }

    public int getState() {
        return state;
    }

    public String getText_content() {
        if (TextUtils.isEmpty(text_content)) return "";
        return text_content;
    }

    public int getTop() {
        return top;
    }


    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        if (TextUtils.isEmpty(update_time)) return "";
        return update_time;
    }

    public UserDTOBean getUser() {
        // The empty UserDTOBean is created on each call and never stored in the field, so two
        // calls return different objects and anything set on the returned instance is lost; its
        // own getters then give "" and 0.
        if (user == null) return new UserDTOBean();
        return user;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getVip_icon() {
        if (TextUtils.isEmpty(vip_icon)) return "";
        return vip_icon;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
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

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMedia_content(String media_content) {
        this.media_content = media_content;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public void setPosition_status(String position_status) {
        this.position_status = position_status;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Null may be passed here; getUser masks it with a fresh empty instance.
     */
    public void setUser(UserDTOBean user) {
        this.user = user;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }


}
