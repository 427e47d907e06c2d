/*
 * Holds a company name and an invitation url. Both getters turn null or empty into "".
 */
package com.garrerix.entity.company;

import android.text.TextUtils;

import java.io.Serializable;

public class InvitePersonnelEntity implements Serializable {

    /**
     * companyName : imytq7
     * url : string
     */

    private String companyName;
    private String url;

    /**
     * Returns "" when the name is null or empty. getUrl does the same.
     */
    public String getCompanyName() {
        if (TextUtils.isEmpty(companyName)){
            return "";
        }
        return companyName;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(url)){
            return "";
        }
        return url;
    }


    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
