/*
 * Holds one membership plan, with field names starting in capitals and prices as BigDecimal.
 * getDisPrice and getOriPrice substitute BigDecimal.ZERO for null, so price arithmetic never meets
 * a null, and getId returns "" for a null or empty id. The other getters return exactly what was
 * stored.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 会员列表
 */

public class MealListEntity implements Serializable {

    private String Content;
    private String CreateTime;
    private BigDecimal DisPrice;
    private int EnterpriseNumber;
    private String Id;
    private int Number;
    private BigDecimal OriPrice;
    /**
     * Typed as Object, so the stored value keeps whatever type it arrived with, and callers must
     * check its runtime type before using it.
     */
    private Object Remark;
    private int Statuz;
    private String Title;
    private int Type;
    private int Validity;

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public BigDecimal getDisPrice() {
        // A missing price reads as ZERO, so comparisons and subtraction still work. For example,
        // OriPrice 99 with no DisPrice gives 0 and 99, which yields a 99 difference.
        return DisPrice == null ? BigDecimal.ZERO : DisPrice;
    }

    public int getEnterpriseNumber() {
        return EnterpriseNumber;
    }

    public String getId() {
        return TextUtils.isEmpty(Id) ? "" : Id;
    }

    public int getNumber() {
        return Number;
    }

    public BigDecimal getOriPrice() {
        return OriPrice == null ? BigDecimal.ZERO : OriPrice;
    }

    public Object getRemark() {
        return Remark;
    }

    public int getStatuz() {
        return Statuz;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public int getValidity() {
        return Validity;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDisPrice(BigDecimal disPrice) {
        DisPrice = disPrice;
    }

    public void setEnterpriseNumber(int enterpriseNumber) {
        EnterpriseNumber = enterpriseNumber;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public void setOriPrice(BigDecimal oriPrice) {
        OriPrice = oriPrice;
    }

    public void setRemark(Object remark) {
        Remark = remark;
    }

    public void setStatuz(int statuz) {
        Statuz = statuz;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setValidity(int validity) {
        Validity = validity;
    }
}
