/*
 * Describes one employee record mapped by Gson. It also has an isSelected flag with no
 * @SerializedName, which stays false unless setSelected or a key named isSelected sets it.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyEmpBean implements Serializable {

    @SerializedName("app_userId")
    private String appUserid;
    @SerializedName("certifica_name")
    private String certificaName;
    @SerializedName("is_admin")
    private int isAdmin;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON. A number becomes a Double,
     * text becomes a String, an object becomes a map, and null stays null, so callers must check
     * the type before casting.
     */
    @SerializedName("parent_id")
    private Object parentId;
    @SerializedName("phone")
    private String phone;

    private boolean isSelected;

    public String getAppUserid() {
        return appUserid;
    }

    public String getCertificaName() {
        return certificaName;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public Object getParentId() {
        return parentId;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAppUserid(String appUserid) {
        this.appUserid = appUserid;
    }

    public void setCertificaName(String certificaName) {
        this.certificaName = certificaName;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
