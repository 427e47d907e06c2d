/*
 * Holds one selectable option for a question: its title, an auto_answer text and a selected flag.
 * The string getters map null or "" to "".
 */
package com.garrerix.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SelectQuestionBean implements Serializable {

    private String title;
    private String auto_answer;
    /**
     * Starts false and is changed only through setSelected.
     */
    private boolean selected;

    public String getAuto_answer () {
        if (TextUtils.isEmpty(auto_answer))
            return "";
        return auto_answer;
    }

    public String getTitle () {
        if (TextUtils.isEmpty(title))
            return "";
        return title;
    }

    public boolean isSelected () {
        return selected;
    }

    public void setAuto_answer (String auto_answer) {
        this.auto_answer = auto_answer;
    }

    public void setSelected (boolean selected) {
        this.selected = selected;
    }

    public void setTitle (String title) {
        this.title = title;
    }
}
