/*
 * Serializable seal description that Gson reads through the @SerializedName keys: seal number,
 * name, join type, pixel size and image location. getSealUrl resolves paths the same way
 * DocPageBean.getUrl does, so callers always receive either "" or an address beginning with http.
 */
package com.belratro.common.base.ygdoc;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignSealInfo implements Serializable {
    @SerializedName("height")
    private int height;
    @SerializedName("join_type")
    private int joinType;
    @SerializedName("name")
    private String name;
    @SerializedName("sealNo")
    private String sealNo;
    @SerializedName("sealUrl")
    private String sealUrl;
    @SerializedName("width")
    private int width;

    public int getHeight() {
        return height;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getName() {
        return name;
    }

    public String getSealNo() {
        return sealNo;
    }

    /**
     * Null or empty gives "", values starting with "http" pass through unchanged, and a relative
     * path such as seal/a.png gets the file-host prefix. The raw field itself is never modified.
     */
    public String getSealUrl() {

        if(TextUtils.isEmpty(sealUrl)){
            return "";
        }else if(sealUrl.startsWith("http")){
            return sealUrl;
        } else {
            return "https://files.example/"+sealUrl;
        }
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSealNo(String sealNo) {
        this.sealNo = sealNo;
    }

    public void setSealUrl(String sealUrl) {
        this.sealUrl = sealUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
