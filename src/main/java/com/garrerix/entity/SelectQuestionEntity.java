/*
 * Holds a question string and its list of SelectQuestionBean options. getQuestion guards null or
 * "" into "".
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SelectQuestionEntity implements Serializable {

    private String question;
    private List<SelectQuestionBean> select;

    public String getQuestion () {
        if (TextUtils.isEmpty(question))
            return "";
        return question;
    }

    /**
     * Returns the stored list unguarded, so it is null until setSelect is called.
     */
    public List<SelectQuestionBean> getSelect () {
        return select;
    }

    public void setQuestion (String question) {
        this.question = question;
    }

    public void setSelect (List<SelectQuestionBean> select) {
        this.select = select;
    }
}
