/*
 * Carries two string identifiers mapped from the attorney_id and im_id JSON keys; the getters
 * return them unchanged, so either may be null.
 */
package com.garrerix.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 创建信件的实体类
 * </pre>
 */
public class CreateLetter implements Serializable {

    @SerializedName("attorney_id")
    private String attorneyId;
    @SerializedName("im_id")
    private String imId;

    public String getAttorneyId() {
        return attorneyId;
    }

    public String getImId() {
        return imId;
    }

    public void setAttorneyId(String attorneyId) {
        this.attorneyId = attorneyId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
}
