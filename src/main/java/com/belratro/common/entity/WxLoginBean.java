/*
 * Serializable holder for an openid, a name and an avatar, set only by the constructor since there
 * are no setters. Each getter maps null or empty to "" through TextUtils.isEmpty.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @description 微信登录基本信息实体
 **/
public class WxLoginBean implements Serializable {

   private String openid; //用户唯一标志
   private String name; //用户名称
   private String avatar; //用户头像

   /**
    * Arguments go in the order openid, name, avatar; all are String, so a swapped call still
    * compiles.
    */
   public WxLoginBean(String openid, String name, String avatar) {
      this.openid = openid;
      this.name = name;
      this.avatar = avatar;
   }

   public String getAvatar() {
      return TextUtils.isEmpty(avatar) ? "" : avatar;
   }

   public String getName() {
      return TextUtils.isEmpty(name) ? "" : name;
   }

   public String getOpenid() {
      return TextUtils.isEmpty(openid) ? "" : openid;
   }
}
