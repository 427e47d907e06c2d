/*
 * Pairs a login id with a signature string. getLoginSign returns "" when the signature is null,
 * while getLoginId returns null when unset.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class IMLoginInfo implements Serializable {

    private String loginId;
    private String loginSign;

    public String getLoginId() {
        return loginId;
    }

    public String getLoginSign() {
        return this.loginSign == null?"":this.loginSign;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginSign(String loginSign) {
        this.loginSign = loginSign;
    }
}
