/*
 * Carries the one verification status code read from response data; because it is a primitive int,
 * a missing value reads as 0.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * @Description  实名认证页面 实体类
 */
public class VerificationEntity implements Serializable {

    /**
     * contract_type : 0
     */
    private int contract_type; //1：已认证（已完善三证） 0：未认证（或认证未通过） 2认证中--待审核 3：认证中--未通过

    public int getContract_type() {
        return contract_type;
    }

    public void setContract_type(int contract_type) {
        this.contract_type = contract_type;
    }
}
