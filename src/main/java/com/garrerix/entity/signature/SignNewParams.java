package com.garrerix.entity.signature;

import java.io.Serializable;

/**
 * One placed signing area as sent to the server (as JSON): position on the page, page number,
 * area type and the path of its image ("" when the image is sent separately).
 */
public class SignNewParams implements Serializable {

    private String abscissa_x;
    private String ordinate_y;
    private int page;
    private String type;
    private String path;

    public SignNewParams(String abscissa_x, String ordinate_y, int page, String type, String path) {
        this.abscissa_x = abscissa_x;
        this.ordinate_y = ordinate_y;
        this.page = page;
        this.type = type;
        this.path = path;
    }

    public String getAbscissa_x() {
        return abscissa_x;
    }

    public String getOrdinate_y() {
        return ordinate_y;
    }

    public int getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
