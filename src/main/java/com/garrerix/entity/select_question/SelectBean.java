/*
 * Serializable answer option holding a title, an automatic answer text and a selection flag. Both
 * string getters return an empty string in place of null or empty values. The flag starts false
 * until setSelect changes it.
 */
package com.garrerix.entity.select_question;

import android.text.TextUtils;

import java.io.Serializable;

public class SelectBean implements Serializable {

    private String title;
    private String auto_answer;
    private boolean isSelect;

    public String getAuto_answer() {
        if (TextUtils.isEmpty(auto_answer))
            return "";
        return auto_answer;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title))
            return "";
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAuto_answer(String auto_answer) {
        this.auto_answer = auto_answer;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
