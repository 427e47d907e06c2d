/*
 * Base for view-binding dialogs pinned to the bottom of the screen. onCreate applies the bottom
 * dialog theme, and getGravityStyle supplies BOTTOM to the parent's onStart. This onStart then
 * replaces the parent's window size and adds a light dim.
 */
package com.belratro.common.dialog.bottomdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.belratro.common.R

abstract class BaseBottomDialogFragment<VB : ViewBinding> : BtDialogFragment<VB>() {

    /**
     * A value of 0 means full screen width. Any other value, including a layout constant, is used
     * as the window width.
     */
    open fun getWidth(): Int = 0
    open fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogBottomCustomeStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)

    }


    override fun getGravityStyle(): Int {
      return Gravity.BOTTOM
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        window?.let {
            val layoutParams = window.attributes
            // This runs after super.onStart, so it overrides the parent's MATCH_PARENT width and
            // WRAP_CONTENT height.
            layoutParams.width = if (getWidth() == 0) ScreenUtils.instance(
                BaseApplication.getInstances()).screenWidth  else getWidth()
            layoutParams.height = getHeight()
            window.attributes = layoutParams
        }
        // Dims the content behind the dialog to 20 percent.
        dialogTransparent(0.2f)
    }
}
