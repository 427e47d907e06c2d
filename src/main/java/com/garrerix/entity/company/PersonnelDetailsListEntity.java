/*
 * Bundles the data for one list item, all of it supplied through the constructor: title, phone,
 * sex, two image strings, a list of message beans, an OnlineOfflineEntity, a list of file beans
 * and an int type. With no setters, the fields cannot be reassigned after construction. The
 * objects and lists they point to can still change, because they are stored by reference. Getters
 * replace a null or empty string with "", a null list with a fresh empty ArrayList, and a null
 * OnlineOfflineEntity with a new OnlineOfflineEntity(null, null).
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonnelDetailsListEntity implements Serializable {
    private String cardBackImg;
    private String cardImg;
    private OnlineOfflineEntity onlineOfflineEntity;
    private List<PersonnelDetailsLabourFilesBean> personnelDetailsLabourFilesBeanList;
    private List<PersonnelMsgBean> personnelMsgBeanList;
    private String phone;
    private String sex;
    private String title;
    private int type;

    /**
     * Arguments are stored exactly as given, nulls included. The lists are not copied, so later
     * edits the caller makes to them show up through the getters.
     */
    public PersonnelDetailsListEntity(String title, String phone, String sex, String cardImg, String cardBackImg, List<PersonnelMsgBean> personnelMsgBeanList, OnlineOfflineEntity onlineOfflineEntity, List<PersonnelDetailsLabourFilesBean> personnelDetailsLabourFilesBeanList,int type) {
        this.title = title;
        this.phone = phone;
        this.sex = sex;
        this.cardImg = cardImg;
        this.cardBackImg = cardBackImg;
        this.personnelMsgBeanList = personnelMsgBeanList;
        this.onlineOfflineEntity = onlineOfflineEntity;
        this.personnelDetailsLabourFilesBeanList = personnelDetailsLabourFilesBeanList;
        this.type = type;
    }

    public String getCardBackImg() {
        if (TextUtils.isEmpty(cardBackImg))return "";
        return cardBackImg;
    }

    public String getCardImg() {
        if (TextUtils.isEmpty(cardImg))return "";
        return cardImg;
    }

    public OnlineOfflineEntity getOnlineOfflineEntity() {
        // A new fallback is built on every call, so two calls on a bean without one return two
        // distinct objects, and changes to either one are lost.
        if (onlineOfflineEntity==null)return new OnlineOfflineEntity(null,null);
        return onlineOfflineEntity;
    }

    public List<PersonnelDetailsLabourFilesBean> getPersonnelDetailsLabourFilesBeanList() {
        if (personnelDetailsLabourFilesBeanList==null)return new ArrayList<>();
        return personnelDetailsLabourFilesBeanList;
    }

    public List<PersonnelMsgBean> getPersonnelMsgBeanList() {
        if (personnelMsgBeanList==null)return new ArrayList<>();
        return personnelMsgBeanList;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone))return "";
        return phone;
    }

    public String getSex() {
        if (TextUtils.isEmpty(sex))return "";
        return sex;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title))return "";
        return title;
    }

    public int getType() {
        // type is returned unchecked. Which values occur depends entirely on what callers pass to
        // the constructor.
        return type;
    }
}
