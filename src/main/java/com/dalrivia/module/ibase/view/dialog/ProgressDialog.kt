/*
 * Shows a progress layout with an optional message, and touching outside it does not close it; the
 * message view is found on the first setMsg call and then reused.
 */
package com.dalrivia.module.ibase.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalrivia.module.ibase.R

class ProgressDialog : Dialog {
    private var mMsgView: TextView? = null

    constructor(context: Context) : super(context, R.style.MyDialogActivityStyle) {
        setContentView(R.layout.fastkotlindev_dialog_progress)
        setCanceledOnTouchOutside(false)
    }

    constructor(context: Context, msg: String?) : this(context) {
        setMsg(msg)
    }

    fun setMsg(msg: String?) {
        // The secondary constructor can call setMsg because the layout is already set by the
        // constructor it delegates to.
        if (mMsgView == null) {
            mMsgView = findViewById<View>(R.id.msg) as TextView
        }

        if (mMsgView != null) {
            mMsgView!!.text = msg
        }
    }
}
