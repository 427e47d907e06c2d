/*
 * Serializable list of page images with a separate total, which is stored independently and never
 * derived from or checked against the size of images.
 */
package com.belratro.common.base.ygdoc;

import java.io.Serializable;
import java.util.List;

public class DocPageBeanResult implements Serializable {
    private List<DocPageBean> images;
    private int total;

    public List<DocPageBean> getImages() {
        return images;
    }

    public int getTotal() {
        return total;
    }

    public void setImages(List<DocPageBean> images) {
        this.images = images;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
