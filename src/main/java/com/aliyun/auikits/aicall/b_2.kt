package com.aliyun.auikits.aicall

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.dalrivia.module.ibase.utils.AppExecutor
import com.dalrivia.module.ibase.utils.Foreground
import com.google.android.material.carousel.CarouselLayoutManager
import com.garrerix.ai.AIChatPresenter
import com.garrerix.app.AppApplication
import com.garrerix.im.audioplay.AudioPlayManager
import com.garrerix.popup.SharePopup
import com.garrerix.signature.ui.activity.WebBodyActivity
import com.garrerix.signature.view.SearchKsyPopupWind
import com.garrerix.widget.im.BottomLookInputLayout
import com.garrerix.widget.im.`BottomLookInputLayout$initClick$1`
import com.therouter.TheRouter
import com.therouter.c
import com.therouter.flow.Digraph
import com.therouter.flow.Task
import com.therouter.history.History
import com.therouter.history.HistoryRecorder

/**
 * Runs one of several posted actions on [b], chosen by [a].
 */
class b_2(
    @JvmField val b: Any?,
    @JvmField val a: Int,
) : Runnable {
    override fun run() {
        // Each case casts [b] to the type it expects, and a mismatch throws ClassCastException.
        // Any value above 16 treats [b] as a Task.
        when (a) {
            0 -> (b as AUIAICallInCallActivity).E0(false, null, null, null)
            1 -> (b as Function0<*>)()
            2 -> AppExecutor.Callable.runTask(b as AppExecutor.Callable)
            3 -> Foreground.runCheck(b as Foreground)
            4 -> (b as CarouselLayoutManager).G()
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
            13 -> `BottomLookInputLayout$initClick$1`.dispatchNoDoubleClick(b as BottomLookInputLayout)
            14 -> TheRouter.e.b(b as String).a()
            15 -> {
                val event = b as History
                // The key is the counter's value before the increment, so records get distinct
                // keys "0", "1", "2" in posting order.
                val key = (HistoryRecorder.a++).toString()
                HistoryRecorder.b.put(key, event)
            }
            16 -> {
                val digraph = b as Digraph
                c("init", "TheRouter.init() method do @FlowTask init")
                // Every task goes through digraph.a before e is set and the queued runnables in d
                // run.
                for (task in digraph.a.values) {
                    digraph.a(task!!)
                }
                digraph.e = true
                for (runnable in digraph.d) {
                    runnable.run()
                }
                c("init", "TheRouter.init() method do @FlowTask schedule")
                TheRouter.d("TheRouter_Initialization")
            }
            else -> {
                val task = b as Task
                task.b = 2
                TheRouter.e.d()
            }
        }
    }
}
