/*
 * Serializable question with its answer options, a position and a selection flag; getQuestion
 * turns null or empty text into an empty string.
 */
package com.garrerix.entity.select_question;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {

    private String question;
    private int pos;
    private boolean isSelect;
    private List<SelectBean> select;

    public int getPos() {
        return pos;
    }

    public String getQuestion() {
        if (TextUtils.isEmpty(question))
            return "";
        return question;
    }

    public List<SelectBean> getSelect() {
        return select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Overloads setSelect(boolean); a null argument resolves here because a boolean parameter
     * cannot take null.
     */
    public void setSelect(List<SelectBean> select) {
        this.select = select;
    }
}
