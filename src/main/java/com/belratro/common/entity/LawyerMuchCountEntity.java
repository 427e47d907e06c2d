/*
 * Holds three string values named shencha, yishen and zhencha and sits inside
 * LawyerMuchTotalEntity as cril. Each getter gives "" for null, so "3" reads "3" and an unset
 * value reads "".
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class LawyerMuchCountEntity implements Serializable {
    /**
     * Kept as text, so numeric work needs a parse at the caller.
     */
    private String shencha;
    private String yishen;
    private String zhencha;

    public String getShencha() {
        if (null == shencha) {
            return "";
        }
        return shencha;
    }

    public String getYishen() {
        if (null == yishen) {
            return "";
        }
        return yishen;
    }

    public String getZhencha() {
        if (null == zhencha) {
            return "";
        }
        return zhencha;
    }

    public void setShencha(String shencha) {
        this.shencha = shencha;
    }

    public void setYishen(String yishen) {
        this.yishen = yishen;
    }

    public void setZhencha(String zhencha) {
        this.zhencha = zhencha;
    }
}
