/*
 * Pairs contract page images with signature areas and a total, each mapped by Gson and passed
 * through unchanged.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;
import com.garrerix.entity.signature.SignatureAre;

import java.io.Serializable;
import java.util.List;

public class ContractPageSignResult implements Serializable {

    @SerializedName("images")
    private List<ContractPageBean> images;
    /**
     * Kept as a list separate from images. Nothing here links an area to a page, and either list
     * is null when its key is missing from the response.
     */
    @SerializedName("sign_area")
    private List<SignatureAre> sign_area;
    @SerializedName("total")
    private int total;

    public List<ContractPageBean> getImages() {
        return images;
    }

    public List<SignatureAre> getSign_area() {
        return sign_area;
    }

    public int getTotal() {
        return total;
    }

    public void setImages(List<ContractPageBean> images) {
        this.images = images;
    }

    public void setSign_area(List<SignatureAre> sign_area) {
        this.sign_area = sign_area;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
