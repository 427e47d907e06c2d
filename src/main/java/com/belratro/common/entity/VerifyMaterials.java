/*
 * Serializable holder for a licence image URL and a mobile number, set by the constructor and
 * changeable by setters. Getters return stored values unchanged, null included.
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class VerifyMaterials  implements Serializable {
    private String selfUrl; //营业执照地址
    private String mobile;  //会员电话号码

    /**
     * Order is selfUrl then mobile; both are String, so a swapped call compiles without warning.
     */
    public VerifyMaterials(String selfUrl, String mobile) {
        this.selfUrl = selfUrl;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSelfUrl() {
        return selfUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSelfUrl(String selfUrl) {
        this.selfUrl = selfUrl;
    }
}
