/*
 * A LinearLayout that inflates a search box layout, takes its hint from the search_bt_hint XML
 * attribute, and reports the typed text when the keyboard's search action fires. The text getter
 * returns only the text captured by the last search action handled through setEditorAction, not
 * what is currently in the field.
 */
package com.belratro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.belratro.common.R

class SearchBtView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var et_text: EditText? = null
    private var iv_search: ImageView? = null


    private var mHint: String? = ""
    private var mText: String? = ""


    val editText: EditText?
        get() = et_text
    val text: String
        get() = mText!!

    init {
        View.inflate(context, R.layout.view_search_bt, this)
        et_text = findViewById(R.id.et_text)
        iv_search = findViewById(R.id.iv_search)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SearchBtView
        )
        mHint = typedArray.getString(R.styleable.SearchBtView_search_bt_hint)
        typedArray.recycle()
        et_text?.hint = mHint
    }

    fun setEditorAction(function: ((text: String) -> Unit)?) {
        et_text?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = et_text?.text.toString()
                // Stores the submitted text before the callback runs, so the callback can already
                // read it back through text.
                mText = text
                function?.invoke(text)
            }
            // Returning false means the action is not reported as consumed, so the editor's
            // default handling still runs; actions other than search are ignored here.
            false
        }
    }
}
