/*
 * Describes one plan offer: display texts, image URLs, colors, a button type, several prices, an
 * icon and gif, and a VIP end time. Prices are BigDecimal so decimal amounts are kept exactly. The
 * five price getters return BigDecimal.ZERO in place of null. The three image getters return ""
 * for null or empty and otherwise remove every backslash. All other getters return the raw field,
 * so those values can be null.
 */
package com.belratro.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class SetMealBean implements Serializable {

    private String app_synopsis;
    private String basic_equity_image1;
    private String basic_equity_image2;
    private String button_color;
    /**
     * Kept as the raw int. A missing value leaves it at 0.
     */
    private int button_type;
    private BigDecimal five_price;
    private String formula;
    private String gif;
    private String icon;
    private int id;
    private BigDecimal initial_price;
    private String new_background;
    private BigDecimal new_price;
    private String new_word_color;
    private String prompt;
    private BigDecimal renew_price;
    private String special_equity_image;
    private BigDecimal three_price;
    private String title;
    /**
     * Kept as the raw string. This class does not parse it.
     */
    private String vip_end_time;
    private int basic_equity_image2_height;
    /**
     * The field is spelled "wide", but its accessors are named with "width". A mapper that works
     * on field names will expect the key basic_equity_image2_wide.
     */
    private int basic_equity_image2_wide;

    public String getApp_synopsis() {
        return app_synopsis;
    }

    public String getBasic_equity_image1() {
        // The literal "\\\\" is the regex \\, which matches a single backslash, so every backslash
        // is removed. For example, a\/b.png becomes a/b.png. A null or "" value gives "".
        return TextUtils.isEmpty(basic_equity_image1)?"":basic_equity_image1.replaceAll("\\\\","");
    }

    public String getBasic_equity_image2() {
        return TextUtils.isEmpty(basic_equity_image2)?"":basic_equity_image2.replaceAll("\\\\","");
    }

    public int getBasic_equity_image2_height() {
        return basic_equity_image2_height;
    }

    public int getBasic_equity_image2_width() {
        return basic_equity_image2_wide;
    }

    public String getButton_color() {
        return button_color;
    }

    public int getButton_type() {
        return button_type;
    }

    public BigDecimal getFive_price() {
        // BigDecimal.ZERO has scale 0, so a parsed price of 0.00 is not equals() to it. Use
        // compareTo when checking for zero. The same fallback applies to the initial, new, renew
        // and three prices.
        return five_price==null? BigDecimal.ZERO:five_price;
    }

    public String getFormula() {
        return formula;
    }

    public String getGif() {
        return gif;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getInitial_price() {
        return initial_price==null?BigDecimal.ZERO:initial_price;
    }

    public String getNew_background() {
        return new_background;
    }

    public BigDecimal getNew_price() {
        return new_price==null?BigDecimal.ZERO:new_price;
    }

    public String getNew_word_color() {
        return new_word_color;
    }

    public String getPrompt() {
        return prompt;
    }

    public BigDecimal getRenew_price() {
        return renew_price==null?BigDecimal.ZERO:renew_price;
    }

    public String getSpecial_equity_image() {
        return TextUtils.isEmpty(special_equity_image)?"":special_equity_image.replaceAll("\\\\","");
    }

    public BigDecimal getThree_price() {
        return three_price==null?BigDecimal.ZERO:three_price;
    }

    public String getTitle() {
        return title;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setApp_synopsis(String app_synopsis) {
        this.app_synopsis = app_synopsis;
    }

    public void setBasic_equity_image1(String basic_equity_image1) {
        this.basic_equity_image1 = basic_equity_image1;
    }

    public void setBasic_equity_image2(String basic_equity_image2) {
        this.basic_equity_image2 = basic_equity_image2;
    }

    public void setBasic_equity_image2_height(int basic_equity_image2_height) {
        this.basic_equity_image2_height = basic_equity_image2_height;
    }

    public void setBasic_equity_image2_width(int basic_equity_image2_wide) {
        this.basic_equity_image2_wide = basic_equity_image2_wide;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setButton_type(int button_type) {
        this.button_type = button_type;
    }

    public void setFive_price(BigDecimal five_price) {
        this.five_price = five_price;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitial_price(BigDecimal initial_price) {
        this.initial_price = initial_price;
    }

    public void setNew_background(String new_background) {
        this.new_background = new_background;
    }

    public void setNew_price(BigDecimal new_price) {
        this.new_price = new_price;
    }

    public void setNew_word_color(String new_word_color) {
        this.new_word_color = new_word_color;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setRenew_price(BigDecimal renew_price) {
        this.renew_price = renew_price;
    }

    public void setSpecial_equity_image(String special_equity_image) {
        this.special_equity_image = special_equity_image;
    }

    public void setThree_price(BigDecimal three_price) {
        this.three_price = three_price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }
}
