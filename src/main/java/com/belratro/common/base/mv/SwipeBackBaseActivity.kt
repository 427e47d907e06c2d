/*
 * Base activity that sends touches, back presses and finishing through a lazily created
 * SwipeBackHelper, so that an edge swipe can slide the window away. Swipe-back stays off in the
 * helper until enableSwipeBack is called. The dialog pair first saves the current enable state and
 * turns swipe-back off, then writes the saved state back after a short delay.
 */
package com.belratro.common.base.mv

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.dalrivia.module.ibase.utils.AndroidVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

 open class SwipeBackBaseActivity : AppCompatActivity() {

    /**
     * disableSwipeBackForDialog saves the enable state here and restoreSwipeBackAfterDialog writes
     * it back. It is false until the first save.
     */
    private var lastSwipeState: Boolean = false

    val swipeBackHelper: SwipeBackHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createSwipeBackHelper()
    }

    private fun createSwipeBackHelper(): SwipeBackHelper {
        return SwipeBackHelper(this)
    }

    fun disableSwipeBack() {
        swipeBackHelper.isSwipeBackEnable = false
    }

    fun disableSwipeBackForDialog() {
        lastSwipeState = swipeBackHelper.isSwipeBackEnable
        disableSwipeBack()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return when {
            swipeBackHelper.isSwipeBackEnable -> {
                when {
                    // A true result means the helper used the event to move the window, so the
                    // event is not passed on to views.
                    swipeBackHelper.dispatchTouchEvent(ev) -> true
                    else -> super.dispatchTouchEvent(ev)
                }
            }
            else -> super.dispatchTouchEvent(ev)
        }
    }

    fun enableSwipeBack() {
        swipeBackHelper.isSwipeBackEnable = true
    }

    override fun finish() {
        // Slides a partly dragged window back to zero. This is skipped while the helper is already
        // animating, as when finishWithAnimation's end callback calls finish.
        if (swipeBackHelper.isSwipeBackEnable) swipeBackHelper.resetViewPosition()
        super.finish()
        if(AndroidVersion.isJellyBean) overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onBackPressed() {
        when {
            // With swipe-back on, a back press slides the window off to the right, and the
            // activity finishes when the slide ends.
            swipeBackHelper.isSwipeBackEnable -> swipeBackHelper.finishWithAnimation()
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(AndroidVersion.isJellyBean) {
            overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the helper's velocity tracker if a gesture was still in progress.
        swipeBackHelper.onDestroy()
    }

    fun restoreSwipeBackAfterDialog() {
        GlobalScope.launch(Dispatchers.Main) {
            // The saved state is applied 100 ms later on the main thread, so any enable or disable
            // call made in that window is overwritten.
            delay(100L)
            swipeBackHelper.isSwipeBackEnable = lastSwipeState
        }
    }
}
