/*
 * Holds the header data of one post's detail view: counts, like and pin flags, location, media,
 * text and the posting user. Numeric fields are primitive ints, so any code missing from the data
 * reads as 0. The string getters for latitude, longitude, media_content, position_name,
 * position_status, text_content and vip_icon turn null or empty into "", while create_time,
 * update_time and user are returned raw and may be null. Setters store values unchanged.
 */
package com.garrerix.entity.comment;

import android.text.TextUtils;

import com.belratro.common.entity.UserDTOBean;

import java.io.Serializable;

/**
 * @Description 动态详情-顶部信息
 */
public class BusinessCircleDetailsInfoEntity implements Serializable {

    private int comment_num; //:"评论数"
    private String create_time; //":"发布时间"
    private int fabulous_num; //":"点赞数"
    private int fabulous_state; //":"0点赞 1 已点赞"
    private int id; //":"动态id"
    /**
     * is_top and top below carry the same documented meaning as separate fields; each has its own
     * getter and setter, and nothing in this class keeps them in step.
     */
    private int is_top; //":"是否置顶 0 不置顶， 1置顶"
    /**
     * Coordinates are stored as strings, and a missing value reaches callers as "" through the
     * getter, so any code that parses them with Double.parseDouble must check for empty first,
     * because parsing "" throws NumberFormatException.
     */
    private String latitude; //":"纬度"
    private String longitude; //":"经度"
    private String media_content; //":"图片地址，集合"
    private int media_type; //":"0视频 1 图片"
    private String position_name; //":"位置名称"
    private String position_status; //":"位置状态"
    private int share_num; //":"分享数"
    //	状态（1、综合 2、代办 3、实务 4、公司 5、交流 6、证照 7、闲置 8、商务 9、其他）
    private int state;
    private String text_content; //"发布内容文字"
    private int top; //":"是否置顶 0 不置顶， 1置顶"
    private int type; //":"类型：1，发布动态,2，转发动态,3，转发文字"
    private String update_time; //:"最近更新时间"
    private String vip_icon;
    private int user_id; //":"用户id"

    /**
     * Not normalized by getUser, so it is null when the data carried no user object.
     */
    private UserDTOBean user; //发布动态用户

    public int getComment_num() {
        return comment_num;
    }

    /**
     * Returned raw, so it may be null; getUpdate_time behaves the same way.
     */
    public String getCreate_time() {
        return create_time;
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

    /**
     * Yields "" for null or empty, so UI code can display it directly, but it is not usable as a
     * number without the empty check noted on the field.
     */
    public String getLatitude() {
        if (TextUtils.isEmpty(latitude)){
            return "";
        }
        return latitude;
    }

    public String getLongitude() {
        if (TextUtils.isEmpty(longitude)){
            return "";
        }
        return longitude;
    }

    /**
     * The whole stored string is returned as received, with no splitting into separate addresses
     * here; a missing value becomes "".
     */
    public String getMedia_content() {
        if (TextUtils.isEmpty(media_content)){
            return "";
        }
        return media_content;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getPosition_name() {
        if (TextUtils.isEmpty(position_name)){
            return "";
        }
        return position_name;
    }

    public String getPosition_status() {
        if (TextUtils.isEmpty(position_status)){
            return "";
        }
        return position_status;
    }

    public int getShare_num() {
        return share_num;
    }

    public int getState() {
        return state;
    }

    public String getText_content() {
        if (TextUtils.isEmpty(text_content)){
            return "";
        }
        return text_content;
    }

    public int getTop() {
        return top;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * May be null; check before reading the user's fields.
     */
    public UserDTOBean getUser() {
        return user;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Null or empty becomes "", so image loading receives an empty string rather than null when
     * there is no icon.
     */
    public String getVip_icon() {
        if (TextUtils.isEmpty(vip_icon)){
            return "";
        }
        return vip_icon;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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
