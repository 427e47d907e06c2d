/*
 * Groups the plan list returned together with coupon data, user VIP data, a count and several int
 * status flags. Every getter returns its field unchanged, so vip_info, coupon_info and
 * user_vip_info can be null when they were never set. Java serialization of this object also
 * writes coupon_info, user_vip_info and each SetMealBean, so those objects must be serializable
 * too. SetMealBean already is.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class SetMealEntity implements Serializable{

    private CouponInfoBean coupon_info;
    /**
     * Kept as a raw int. It defaults to 0 when never set.
     */
    private int num;
    private int renew_status;
    private UserVipInfoBean user_vip_info;
    private int electronic_signature_status;
    private int video_chat_status;
    /**
     * Each entry applies its own null fallbacks for prices and image URLs, but the list itself is
     * returned as stored.
     */
    private List<SetMealBean> vip_info;

    public CouponInfoBean getCoupon_info() {
        return coupon_info;
    }

    public int getElectronic_signature_status() {
        return electronic_signature_status;
    }

    public int getNum() {
        return num;
    }

    public int getRenew_status() {
        return renew_status;
    }

    public UserVipInfoBean getUser_vip_info() {
        return user_vip_info;
    }

    public int getVideo_chat_status() {
        return video_chat_status;
    }

    public List<SetMealBean> getVip_info() {
        return vip_info;
    }

    public void setCoupon_info(CouponInfoBean coupon_info) {
        this.coupon_info = coupon_info;
    }

    public void setElectronic_signature_status(int electronic_signature_status) {
        this.electronic_signature_status = electronic_signature_status;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRenew_status(int renew_status) {
        this.renew_status = renew_status;
    }

    public void setUser_vip_info(UserVipInfoBean user_vip_info) {
        this.user_vip_info = user_vip_info;
    }

    public void setVideo_chat_status(int video_chat_status) {
        this.video_chat_status = video_chat_status;
    }

    public void setVip_info(List<SetMealBean> vip_info) {
        this.vip_info = vip_info;
    }

}
