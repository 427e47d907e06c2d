/*
 * Serializable holder for a link and an int flag telling whether a file exists; both getters
 * return the stored values unchanged, so url may be null.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;

public class ConfirmHeightBean implements Serializable {

    /**
     * url 链接
     * ishavefile (1:有2：没有)
     */

    private String url;

    private int ishavefile;

    public int getIshavefile() {
        return ishavefile;
    }

    public String getUrl() {
        return url;
    }

    public void setIshavefile(int ishavefile) {
        this.ishavefile = ishavefile;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
