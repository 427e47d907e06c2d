/*
 * Read-only holder for the seven WeChat Pay request fields, all kept as strings, including the
 * timestamp; Gson fills them by name.
 */
package com.garrerix.entity.buy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat Pay order parameters returned by the server for the pay request.
 */
public class WxBuy implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot be a field name, so the JSON key "package" is mapped
     * onto packageValue, and getPackage exposes it under the original name.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
