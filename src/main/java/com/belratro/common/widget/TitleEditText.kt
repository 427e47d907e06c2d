/*
 * Simpler title-plus-input row that inflates a layout and sets its title, hint, maximum length and
 * keyboard type once from TitleEditText XML attributes. After construction, only text-change
 * callbacks and reading the current text are exposed.
 */
package com.belratro.common.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.belratro.common.R
import com.belratro.common.utils.EditTextUtils

class TitleEditText : LinearLayout {

    private var mTitle: String? = ""
    private var mHint: String? = ""
    private var tv_title: TextView? = null
    private var et_text: EditText? = null
    //0 默认键盘  1 纯数字键盘

    private var mInputType: Int = 0

    private var mMaxLen: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated into this view first, so tv_title and et_text can be found.
        View.inflate(context, R.layout.view_title_edit_text, this)
        tv_title = findViewById(R.id.tv_title)
        et_text = findViewById(R.id.et_text)
        // All attributes are read before a.recycle(); reading them afterwards is not allowed.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleEditText)
        mTitle = a.getString(R.styleable.TitleEditText_title_text_title)
        mHint = a.getString(R.styleable.TitleEditText_title_text_hint)
        mInputType = a.getInt(R.styleable.TitleEditText_title_input_type, 0)
        mMaxLen = a.getInt(R.styleable.TitleEditText_title_max_len, 0)
        a.recycle()
        // 0 leaves the field without a length filter; otherwise the filter replaces any from the
        // layout.
        if (mMaxLen != 0) {
            et_text?.filters = arrayOf(InputFilter.LengthFilter(mMaxLen))
        }
        // Only 0 (text) and 1 (number) are mapped; other values keep the layout's inputType.
        when (mInputType) {
            0 -> et_text?.inputType = EditorInfo.TYPE_CLASS_TEXT

            1 -> et_text?.inputType = EditorInfo.TYPE_CLASS_NUMBER
        }
        tv_title?.text = mTitle
        et_text?.hint = mHint
    }

    fun setTextWatcher(afterTextChanged: (Editable) -> Unit) {
        et_text?.let {
            // Null Editable values from EditTextUtils are dropped before the callback runs.
            EditTextUtils.setTextWatcher(it) { editable ->
                if (editable != null) {
                    afterTextChanged(editable)
                }
            }
        }

    }

    fun getText(): String {
        return et_text?.text.toString()
    }
}
