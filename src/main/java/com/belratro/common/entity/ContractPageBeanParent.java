/*
 * Holds a list of contract page images and a total count as mapped by Gson. The list can be null
 * when its key is absent, and nothing ties total to the list's size.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ContractPageBeanParent implements Serializable {

    @SerializedName("images")
    private List<ContractPageBean> images;
    @SerializedName("total")
    private int total;

    public List<ContractPageBean> getImages() {
        return images;
    }

    public int getTotal() {
        return total;
    }

    public void setImages(List<ContractPageBean> images) {
        this.images = images;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
