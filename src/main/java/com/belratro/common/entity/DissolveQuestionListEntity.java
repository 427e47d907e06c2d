/*
 * Holds a question entry: an id plus title, content and step text. These are the same fields as
 * DissolveListEntity with an id added. id has a getter but no setter, so only in-class code or
 * reflection can set it.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class DissolveQuestionListEntity implements Serializable {
    private String id;

    private String content;
    private String step;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }
}
