/*
 * A verification-code input row with a title, an EditText for the code and a send button, each
 * labelled from the title_code_text_ XML attributes. Tapping send only notifies the listener
 * passed to setOnClickSendListener, and the countdown on the button starts only when start60Time
 * is called. The timer is created once on first use and then reused, and onDestroyTimer calls its
 * release().
 */
package com.belratro.common.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.aries.ui.view.radius.RadiusTextView
import com.belratro.common.R
import com.belratro.common.utils.EditTextUtils
import com.belratro.common.utils.RadiusTextViewCodeCountDownTimer

class TitleCodeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var tv_title: TextView? = null
    private var et_text: EditText? = null
    private var rtv_code: RadiusTextView? = null

    private var mTitle: String? = null
    private var mHint: String? = null
    private var mSendTitle: String? = null

    private var mOnClickSendListener: OnClickSendListener? = null
    private var mCountDownTimer: RadiusTextViewCodeCountDownTimer? = null

    fun getCode(): String {
        return et_text?.text.toString()
    }

    init {
        View.inflate(context, R.layout.view_title_code_edit_text, this)
        tv_title = findViewById(R.id.tv_title)
        et_text = findViewById(R.id.et_text)
        rtv_code = findViewById(R.id.rtv_code)

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TitleCodeEditText)
        mTitle = typedArray.getString(R.styleable.TitleCodeEditText_title_code_text_title)
        mHint = typedArray.getString(R.styleable.TitleCodeEditText_title_code_text_hint)
        mSendTitle = typedArray.getString(R.styleable.TitleCodeEditText_title_code_text_send_title)
        typedArray.recycle()


        tv_title?.text = mTitle
        et_text?.hint = mHint
        rtv_code?.text = mSendTitle
        rtv_code?.setOnClickListener {
            // With no listener set, the tap does nothing, and the countdown is not started from
            // here.
            mOnClickSendListener?.onSend()
        }
    }

    interface OnClickSendListener {
        fun onSend()
    }

    fun onDestroyTimer() {
        mCountDownTimer?.release()
    }

    fun setOnClickSendListener(listener: OnClickSendListener) {
        mOnClickSendListener = listener
    }

    fun setTextWatcher(afterTextChanged: (editable: Editable?) -> Unit) {
        et_text?.let {
            EditTextUtils.setTextWatcher(it) { editable: Editable? ->
                if (editable != null) {
                    afterTextChanged.invoke(editable)
                }
            }
        }
    }

    fun start60Time() {
        // On first use the timer is built with a 60,000 ms total and a 1,000 ms tick (60 × 1000
        // and 1 × 1000). Later calls run start() again on the same instance instead of creating a
        // new one.
        if (mCountDownTimer == null) {
            mCountDownTimer =
                RadiusTextViewCodeCountDownTimer(rtv_code, 60 * 1000L, 1 * 1000L)
        }
        mCountDownTimer?.start()
    }
}
