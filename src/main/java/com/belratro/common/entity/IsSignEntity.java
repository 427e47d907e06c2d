/*
 * Carries a single int flag, is_sign, which reads 0 until set.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class IsSignEntity implements Serializable {

    private int is_sign;

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

}
