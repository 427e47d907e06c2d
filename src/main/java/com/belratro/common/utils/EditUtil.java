package com.belratro.common.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class EditUtil {

    /**
     * Limits the input to maxLength characters.
     */
    public static void limitEdit(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
