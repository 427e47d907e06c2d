/*
 * Account record with identity, tenant, phone, creation time, four status flags and a list of
 * granted authorities. Unlike the other entities here, no getter substitutes a default: String,
 * Object and list fields come back null when unset, booleans read false and ints read 0. The
 * nested AuthoritiesBean is Serializable, so the elements of authorities do not block
 * serialization of the whole object.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    /**
     * Typed as Object, so any value can be stored and callers must check the runtime type before
     * casting; Java serialization throws NotSerializableException if the stored object is not
     * Serializable. The same holds for deptId and password.
     */
    private Object avatar;
    private String bizUserId;
    private String bizUserType;
    private String createAt;
    private Object deptId;
    /**
     * Primitive booleans start false, so an instance whose flags were never set reports itself
     * disabled, expired and locked; for example, isAccountNonLocked() returns false until
     * setAccountNonLocked(true) is called.
     */
    private boolean enabled;
    private int id;
    private Object password;
    private String phone;
    private int tenantId;
    private String username;
    private boolean accountNonExpired;
    private boolean accountNonLocked;
    private boolean credentialsNonExpired;
    /**
     * This is null until it is set, so callers that iterate it must check first, and the list
     * object itself must be serializable for the bean to serialize.
     */
    private List<AuthoritiesBean> authorities;

    public List<AuthoritiesBean> getAuthorities() {
        return authorities;
    }

    public Object getAvatar() {
        return avatar;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public String getBizUserType() {
        return bizUserType;
    }

    public String getCreateAt() {
        return createAt;
    }

    public Object getDeptId() {
        return deptId;
    }

    public int getId() {
        return id;
    }

    public Object getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAccountNonExpired() {
        return accountNonExpired;
    }

    public boolean isAccountNonLocked() {
        return accountNonLocked;
    }

    public boolean isCredentialsNonExpired() {
        return credentialsNonExpired;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAccountNonExpired(boolean accountNonExpired) {
        this.accountNonExpired = accountNonExpired;
    }

    public void setAccountNonLocked(boolean accountNonLocked) {
        this.accountNonLocked = accountNonLocked;
    }

    public void setAuthorities(List<AuthoritiesBean> authorities) {
        this.authorities = authorities;
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public void setBizUserType(String bizUserType) {
        this.bizUserType = bizUserType;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCredentialsNonExpired(boolean credentialsNonExpired) {
        this.credentialsNonExpired = credentialsNonExpired;
    }

    public void setDeptId(Object deptId) {
        this.deptId = deptId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** One granted authority of the account, e.g. {"authority": "ROLE_USER"}. */
    public static class AuthoritiesBean implements Serializable {
        /**
         * Returned as is, null included, like every getter of the outer class.
         */
        private String authority;

        public String getAuthority() {
            return authority;
        }

        public void setAuthority(String authority) {
            this.authority = authority;
        }
    }
}
