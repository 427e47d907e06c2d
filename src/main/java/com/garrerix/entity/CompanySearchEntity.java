/*
 * Holds one company search result, an int id and a name, and always gives callers a non-null name
 * string.
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 搜索企业实体类
 * </pre>
 */
public class CompanySearchEntity implements Serializable {

    private String certifica_name;
    private int id;

    /**
     * Returns "" when the name is null or empty, so callers can show or compare it without a null
     * check.
     */
    public String getCertifica_name() {
        if (TextUtils.isEmpty(certifica_name)) {
            return "";
        }
        return certifica_name;
    }

    public int getId() {
        return id;
    }

    public void setCertifica_name(String certifica_name) {
        this.certifica_name = certifica_name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
