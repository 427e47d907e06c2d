/*
 * Generic wrapper for one BasePage of items of type T plus a UserInfoBean.
 */
package com.garrerix.entity;

import com.belratro.common.base.BasePage;

import java.io.Serializable;

/**
 * 企业圈列表
 */
public class BusinessCircleEntity <T> implements Serializable {

    private BasePage<T> list;
    private UserInfoBean user_info;

    public BasePage<T> getList() {
        return list;
    }

    public UserInfoBean getUser_info() {
        // Returns a new, unstored UserInfoBean when the value is absent, so changes made to it do
        // not reach this object.
        if (user_info == null) return new UserInfoBean();
        return user_info;
    }

    public void setList(BasePage<T> list) {
        this.list = list;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

}
