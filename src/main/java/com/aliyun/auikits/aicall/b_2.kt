package com.aliyun.auikits.aicall

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.dalrivia.module.ibase.utils.AppExecutor
import com.dalrivia.module.ibase.utils.Foreground
import com.garrerix.ai.AIChatPresenter
import com.garrerix.app.AppApplication
import com.garrerix.im.audioplay.AudioPlayManager
import com.garrerix.popup.SharePopup
import com.garrerix.signature.ui.activity.WebBodyActivity
import com.garrerix.signature.view.SearchKsyPopupWind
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
        // libraries run them themselves.
        when (a) {
            0 -> (b as AUIAICallInCallActivity).E0(false, null, null, null)
            1 -> (b as Function0<*>)()
            2 -> AppExecutor.Callable.runTask(b as AppExecutor.Callable)
            3 -> Foreground.runCheck(b as Foreground)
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
            9 -> AudioPlayManager.advanceQueue(b as AudioPlayManager)
            10 -> SharePopup.runSaveImg(b as SharePopup)
            11 -> WebBodyActivity.runDeferredTask(b as WebBodyActivity)
            12 -> SearchKsyPopupWind.adjustListHeight(b as SearchKsyPopupWind)
            13 -> InitClickListener.dispatchNoDoubleClick(b as BottomLookInputLayout)
        }
    }
}
