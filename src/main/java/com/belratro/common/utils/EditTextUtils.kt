/*
 * Lets callers react to finished edits without writing a full TextWatcher; only afterTextChanged
 * is forwarded.
 */
package com.belratro.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlin.jvm.JvmStatic

object EditTextUtils {

    @JvmStatic
    fun setTextWatcher(editText: EditText, afterTextChanged: (text: Editable) -> Unit) {
        // Each call adds another watcher and none is removed, so calling this twice on one field
        // runs both callbacks.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(text: Editable) {
                //编辑框的内容发生改变之后的回调
                afterTextChanged.invoke(text)
            }

        })
    }

}
