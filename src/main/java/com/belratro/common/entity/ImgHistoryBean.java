/*
 * Holds an image format string, a UUID and a list of ImgsBean in capitalised fields with plain
 * accessors.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class ImgHistoryBean implements Serializable {

    private String ImageFormat;
    /**
     * Null until set. The setter stores the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<ImgsBean> ImageInfoArray;
    private String UUID;

    public String getImageFormat() {
        return ImageFormat;
    }

    public List<ImgsBean> getImageInfoArray() {
        return ImageInfoArray;
    }

    public String getUUID() {
        return UUID;
    }

    public void setImageFormat(String imageFormat) {
        ImageFormat = imageFormat;
    }

    public void setImageInfoArray(List<ImgsBean> imageInfoArray) {
        ImageInfoArray = imageInfoArray;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

}
