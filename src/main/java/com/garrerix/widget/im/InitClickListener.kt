/*
 * Handles face-button clicks, with repeat filtering left to NoDoubleClickListener. Clicks
 * alternate between opening the emoji panel and closing it.
 */
package com.garrerix.widget.im

import android.view.View
import com.belratro.common.listener.NoDoubleClickListener
import com.belratro.common.utils.BackgroundTasks

class InitClickListener(private val layout: BottomLookInputLayout) : NoDoubleClickListener() {
    override fun onNoDoubleClick(view: View) {

        layout.mView?.visibility = View.GONE
        if (!layout.mIsShowFace!!) {
            layout.mIsEditText = true
            layout.showSoftInput(false)
            // Showing the panel is posted 100 ms after the keyboard hide request rather than done
            // at once.
            BackgroundTasks.getInstance().handler.postDelayed({ dispatchNoDoubleClick(layout) }, 100)
            layout.mIsShowFace = true
            return
        }

        layout.mIsEditText = false
        layout.mIsShowFace = false
        layout.more_groups?.visibility = View.GONE
        layout.iv_face?.visibility = View.GONE
    }

    companion object {
        /**
         * On the first open, the fragment is created and attached. Later opens only make the
         * existing container visible.
         */
        fun dispatchNoDoubleClick(layout: BottomLookInputLayout) {
            if (layout.mFaceFragment == null) {
                layout.showFaceViewGroup()
                return
            }
            layout.more_groups?.visibility = View.VISIBLE
        }
    }
}
