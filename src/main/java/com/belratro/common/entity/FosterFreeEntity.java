/*
 * Wraps a single fee string whose getter returns "" instead of null when unset.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class FosterFreeEntity implements Serializable {

    private String fee;

    public String getFee() {
        return this.fee ==null?"":this.fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
