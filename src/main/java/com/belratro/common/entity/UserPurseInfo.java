/*
 * Holds account, balance and extension fields as a serializable bean. String getters return "" for
 * null. The three BigDecimal getters replace a null field with BigDecimal.ZERO and store it back,
 * so calling a getter changes the object. Setters store the argument as given, so a null set later
 * is replaced again on the next get.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @description 会员提现账户信息
 **/

public class UserPurseInfo implements Serializable {
    private String AlipayAccount; //支付宝账户
    /**
     * BigDecimal keeps exact decimal amounts with no binary rounding.
     */
    private BigDecimal Arrears; //欠费的总额
    private String Extend1;
    private String Extend2;
    private String Extend3;
    private BigDecimal HighArrears;
    private String PID;
    private String PayPass;
    private String RMK;
    private BigDecimal Surplus;
    private String WxAccount; //微信账户

    public String getAlipayAccount() { return AlipayAccount == null ? "" : AlipayAccount; }
    public BigDecimal getArrears() {
        // The write-back makes the field non-null after the first call; an unset Arrears becomes
        // ZERO, and an object serialized afterwards carries 0 rather than null.
        if (Arrears == null) Arrears = BigDecimal.ZERO;
        return Arrears;
    }

    public String getExtend1() { return Extend1 == null ? "" : Extend1; }
    public String getExtend2() { return Extend2 == null ? "" : Extend2; }
    public String getExtend3() { return Extend3 == null ? "" : Extend3; }

    public BigDecimal getHighArrears() {
        // Same write-back as getArrears: after one call HighArrears holds BigDecimal.ZERO instead
        // of null.
        if (HighArrears == null) HighArrears = BigDecimal.ZERO;
        return HighArrears;
    }

    public String getPID() { return PID == null ? "" : PID; }
    public String getPayPass() { return PayPass == null ? "" : PayPass; }
    public String getRMK() { return RMK == null ? "" : RMK; }
    public BigDecimal getSurplus() {
        // Same write-back for Surplus, so a later setSurplus(null) is undone on the next get.
        if (Surplus == null) Surplus = BigDecimal.ZERO;
        return Surplus;
    }

    public String getWxAccount() { return WxAccount == null ? "" : WxAccount; }

    /**
     * Field names start with a capital, so setters whose parameter differs in case can assign
     * without this; setPID and setRMK reuse the field name and therefore need this.
     */
    public void setAlipayAccount(String alipayAccount) { AlipayAccount = alipayAccount; }
    public void setArrears(BigDecimal arrears) { Arrears = arrears;}
    public void setExtend1(String extend1) { Extend1 = extend1; }
    public void setExtend2(String extend2) { Extend2 = extend2; }
    public void setExtend3(String extend3) { Extend3 = extend3; }
    public void setHighArrears(BigDecimal highArrears) { HighArrears = highArrears;}
    public void setPayPass(String payPass) { PayPass = payPass;}
    public void setSurplus(BigDecimal surplus) { Surplus = surplus; }
    public void setPID(String PID) { this.PID = PID; }
    public void setRMK(String RMK) { this.RMK = RMK; }
    public void setWxAccount(String wxAccount) { WxAccount = wxAccount;}
}
