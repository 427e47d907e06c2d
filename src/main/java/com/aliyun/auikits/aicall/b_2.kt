package com.aliyun.auikits.aicall

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.garrerix.ai.AIChatPresenter
import com.garrerix.app.AppApplication
import com.garrerix.popup.SharePopup
import com.garrerix.signature.ui.activity.WebBodyActivity
import com.garrerix.widget.im.BottomLookInputLayout
import com.garrerix.widget.im.InitClickListener

/**
 * Runs one of several posted actions on [b], chosen by [a].
 */
class b_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
) : Runnable {
    override fun run() {
        // Each case casts [b] to the type it expects, and a mismatch throws ClassCastException.
        // Actions 4 and 14 and up were the served Material carousel's and TheRouter's own; those
        // libraries run them themselves. Actions 2, 3, 9 and 12 are posted by no one: the executor,
        // the foreground tracker, the audio queue and the company search list run that work inline.
        when (a) {
            0 -> (b as AUIAICallInCallActivity).E0(false, null, null, null)
            1 -> (b as Function0<*>)()
            5 -> {
                val view = b as EditText
                view.requestFocus()
                // The keyboard is shown on a later post, through case 6, so the field already
                // holds focus when showSoftInput runs.
                view.post(b_2(view, 6))
            }
            6 -> {
                val view = b as View
                // A null InputMethodManager throws here instead of being skipped.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            7 -> AIChatPresenter.runOpeningInfoLookup(b as AIChatPresenter)
            8 -> (b as AppApplication).initThird()
            10 -> SharePopup.runSaveImg(b as SharePopup)
            11 -> WebBodyActivity.loadWebContent(b as WebBodyActivity)
            13 -> InitClickListener.dispatchNoDoubleClick(b as BottomLookInputLayout)
        }
    }
}
