package com.garrerix.entity.lawyer;

import java.io.Serializable;

/**
 * One evaluation of a lawyer: text, who gave it and when.
 */
public class GetEvalutionBean implements Serializable {
    private String content;
    private String name;
    private String createtime;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getCreatetime() {
        return createtime;
    }
}
