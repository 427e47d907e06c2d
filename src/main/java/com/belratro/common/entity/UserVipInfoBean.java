/*
 * Holds four display strings: a background, a date colour, an icon and a word colour. Every getter
 * maps null or empty to "" through TextUtils.isEmpty, so callers always get a non-null string.
 * Unlike most neighbouring beans it does not implement Serializable.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

/**
 * @description 会员背景信息
 **/
public class UserVipInfoBean {
    private String background; //背景图片
    /**
     * Colours are kept as strings; nothing here parses or checks their format.
     */
    private String date_color; //日期颜色
    private String icon;  //头像占位图图片
    private String word_color; //文字颜色

    public String getBackground() { return TextUtils.isEmpty(background)? "": background;  }
    public String getDate_color() { return TextUtils.isEmpty(date_color)? "": date_color;  }
    public String getIcon() { return TextUtils.isEmpty(icon)? "": icon; }
    public String getWord_color() { return TextUtils.isEmpty(word_color)? "": word_color; }

    public void setBackground(String background) { this.background = background; }
    public void setDate_color(String date_color) { this.date_color = date_color; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setWord_color(String word_color) { this.word_color = word_color; }
}
