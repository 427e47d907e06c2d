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
 * Runs one of several posted actions on [target], chosen by [kind].
 */
class PostedActionRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        // Each case casts [target] to the type it expects, and a mismatch throws ClassCastException.
        // Actions 4 and 14 and up were the served Material carousel's and TheRouter's own; those
        // libraries run them themselves. Actions 2, 3, 9 and 12 are posted by no one: the executor,
        // the foreground tracker, the audio queue and the company search list run that work inline.
        when (kind) {
            0 -> (target as AUIAICallInCallActivity).E0(false, null, null, null)
            1 -> (target as Function0<*>)()
            5 -> {
                val view = target as EditText
                view.requestFocus()
                // The keyboard is shown on a later post, through case 6, so the field already
                // holds focus when showSoftInput runs.
                view.post(PostedActionRunnable(view, 6))
            }
            6 -> {
                val view = target as View
                // A null InputMethodManager throws here instead of being skipped.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            7 -> AIChatPresenter.runOpeningInfoLookup(target as AIChatPresenter)
            8 -> (target as AppApplication).initThird()
            10 -> SharePopup.runSaveImg(target as SharePopup)
            11 -> WebBodyActivity.loadWebContent(target as WebBodyActivity)
            13 -> InitClickListener.dispatchNoDoubleClick(target as BottomLookInputLayout)
        }
    }
}
