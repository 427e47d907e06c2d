/*
 * Serializable holder for three credential strings (a key id, a key secret and a security token)
 * that are set and read through plain accessors with no checks.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class OSSEntity implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Reads null until setSecurityToken is called; nothing in the class requires it to be set
     * alongside the key pair.
     */
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

}
