/*
 * Base for view-binding dialogs centred on screen. onCreate applies the plain dialog theme, and
 * getGravityStyle supplies CENTER to the parent's onStart. This onStart then resizes the window
 * and dims what lies behind it more heavily than the bottom variant.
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

abstract class BaseCenterDialogFragment<VB : ViewBinding> : BtDialogFragment<VB>() {

    /**
     * Returning 0 selects the full screen width from ScreenUtils. Any other value is written into
     * the window attributes unchanged.
     */
    open fun getWidth(): Int = 0
    open fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogCustomeStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)

    }


    override fun getGravityStyle(): Int {
        return Gravity.CENTER
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        window?.let {
            val layoutParams = window.attributes
            // This must follow super.onStart, because the parent sets the width to MATCH_PARENT
            // and this line replaces it.
            layoutParams.width = if (getWidth() == 0) ScreenUtils.instance(
                BaseApplication.getInstances()).screenWidth  else getWidth()
            layoutParams.height = getHeight()
            window.attributes = layoutParams
        }
        // A dim of 0.5 darkens the background to half, against 0.2 for bottom dialogs.
        dialogTransparent(0.5f)
    }
}
