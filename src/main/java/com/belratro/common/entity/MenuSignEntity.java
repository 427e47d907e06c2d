/*
 * Describes one menu row whose values are fixed at construction, since no setters exist; only
 * getNum replaces null with "".
 */
package com.belratro.common.entity;

import java.io.Serializable;

public class MenuSignEntity implements Serializable {
    private String content;
    private int res;
    private String title;
    private String titleRight;
    private int type;
    private String num;

    /**
     * The parameter order is title, content, num, res, titleRight, type, which differs from the
     * field declaration order, so match arguments by this signature.
     */
    public MenuSignEntity(String title, String content, String num, int res, String titleRight, int type) {
        this.title = title;
        this.content = content;
        this.res = res;
        this.titleRight = titleRight;
        this.type = type;
        this.num = num;
    }


    public String getContent() {
        return content;
    }

    public String getNum() {
        if (null == num) {
            return "";
        }
        return num;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleRight() {
        return titleRight;
    }

    public int getType() {
        return type;
    }
}
