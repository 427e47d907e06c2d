/*
 * Represents one contact row: it extends BaseIndexPinyinBean and overrides getTarget to supply the
 * name, falling back to the id. It also holds selection and registration flags. isEqual checks
 * list membership by phone, and getOriginId returns originId or, when that is empty, im_id. Most
 * String getters return "" for null, but getIm_id, getMailName and getPhone return the raw value.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @description 联系人列表实体
 **/
public class UserSearchFriendEntity extends BaseIndexPinyinBean implements Serializable {
    private String avatar;
    private String city;
    private String district;
    private String district_id;
    private int     gender;
    private String name;
    private String phone;
    private String province; // 省
    private String id; //原id 来自于接口请求的数据  联系人id
    private String im_id;  //im (环信的id)
    private String mailName;
    private int status;
    private String  kf_id;

    /**
     * Plain booleans default to false until setSelect or setRegister runs.
     */
    private boolean isSelect; //是否选中
    private boolean isRegister; //是否已经注册
    private String originId; //原id 来自于接口请求的数据
    /**
     * Static and final, so it is shared by all instances and is not part of the serialized state.
     */
    public static final String INDEX_STRING_TOP = "↑";
    @Override
    public String getTarget() {
        // String.valueOf turns a null id into the text "null". With name "" and id "42" the target
        // is "42", and with name null and id null it is "null".
        return TextUtils.isEmpty(name) ? String.valueOf(id) : name;
    }

    public String getAvatar() { return TextUtils.isEmpty(avatar) ? "" : avatar; }
    /**
     * City, district and province check only for null, so a stored "" is returned as is; the
     * result is never null.
     */
    public String getCity() { return city ==null ? "" : city; }
    public String getDistrict() { return district ==null ? "" : district; }
    public String getDistrict_id() { return TextUtils.isEmpty(district_id) ? "" : district_id;}
    public int getGender() { return gender; }

    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    /**
     * Returned raw and may be null. getOriginId falls back to this value when originId is null or
     * empty.
     */
    public String getIm_id() { return im_id; }
    public String getKf_id() { return TextUtils.isEmpty(kf_id) ? "": kf_id; }
    public String getMailName() { return mailName; }

    public String getName() {  return TextUtils.isEmpty(name) ? "" : name; }

    /** 原始id,分辨客服，非客服，已注册，未注册 */
    public String getOriginId() { return TextUtils.isEmpty(originId)?im_id:originId; }
    public String getPhone() { return phone; }
    public String getProvince() { return province == null ? "" : province; }
    public int getStatus() { return status; }

    /**
     * Linear scan comparing phones with TextUtils.equals, which counts two nulls as equal, so an
     * entity with a null phone matches any element whose phone is also null. Null elements are
     * skipped, an empty list gives false, and a null list throws NullPointerException at the loop.
     */
    public boolean isEqual(List<UserSearchFriendEntity> list) {
        for (UserSearchFriendEntity userSearchFriendEntity : list) {
            if (userSearchFriendEntity != null
                    && TextUtils.equals(userSearchFriendEntity.getPhone(), phone)) {
                return true;
            }
        }
        return false;
    }
    public boolean isRegister() { return isRegister; }
    public boolean isSelect() { return isSelect; }

    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setCity(String city) { this.city = city; }
    public void setDistrict(String district) { this.district = district; }
    public void setDistrict_id(String district_id) { this.district_id = district_id; }
    public void setGender(int gender) { this.gender = gender; }
    public void setId(String id) { this.id = id; }
    public void setIm_id(String im_id) { this.im_id = im_id; }
    public void setKf_id(String kf_id) { this.kf_id = kf_id; }
    public void setMailName(String mailName) { this.mailName = mailName; }
    public void setName(String name) { this.name = name; }
    public void setOriginId(String originId) { this.originId = originId; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setProvince(String province) { this.province = province; }
    public void setRegister(boolean register) { isRegister = register; }
    public void setSelect(boolean select) { isSelect = select; }
    public void setStatus(int status) { this.status = status; }

}
