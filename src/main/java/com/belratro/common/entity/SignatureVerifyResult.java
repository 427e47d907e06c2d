/*
 * Wrapper that Gson fills with a list of profile entries plus two counters. None of its fields
 * carry @SerializedName, so each binds to a key named exactly like the field.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 信息核实列表
 */


public class SignatureVerifyResult implements Serializable {
    //list对象
    private List<SignatureVerifyBean> infos;
    private int number;
    private int applyTotalNum;

    public int getApplyTotalNum() {
        return applyTotalNum;
    }

    /**
     * Null when "infos" is absent, because this getter has no empty-list fallback.
     */
    public List<SignatureVerifyBean> getInfos() {
        return infos;
    }

    public int getNumber() {
        return number;
    }

    public void setApplyTotalNum(int applyTotalNum) {
        this.applyTotalNum = applyTotalNum;
    }

    public void setInfos(List<SignatureVerifyBean> infos) {
        this.infos = infos;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
