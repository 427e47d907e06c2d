/*
 * Collects dialog options and button callbacks through chained setters, then shows a
 * CommonButtonDialog built from them. Each setter changes the config and returns this, so build()
 * is called last. build() returns null and shows nothing if the context's activity is destroyed or
 * no FragmentManager is found. No reference to the shown dialog is kept, so this builder cannot
 * dismiss it later.
 */
package com.belratro.common.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.belratro.common.utils.AppUtils
import java.io.Serializable

class TipButtonDialog(private val content: Context) {
    var navAction: (() -> Unit)? = null
    private val config = CommonButtonDialogConfig()
    var positiveAction: (() -> Unit)? = null
    var rightClose: (() -> Unit)? = null

    fun build(): CommonButtonDialog? {
        // Checking this first avoids trying to show a fragment on a finished activity.
        if (AppUtils.isActivityDestroyed(content)) {
            return null
        }
        val findFragmentManager: FragmentManager = AppUtils.findFragmentManager(content) ?: return null
        return CommonButtonDialog.showCommonDialog(findFragmentManager, config, navAction, positiveAction, rightClose)
    }

    fun setCancel(cancel: Boolean): TipButtonDialog {
        config.isCancel = cancel
        return this
    }

    /**
     * The flag and its callback are set together, so a visible right close button always has an
     * action.
     */
    fun setIsRightButton(rightButton: Boolean, rightClose: () -> Unit): TipButtonDialog {
        config.isRightClose = rightButton
        this.rightClose = rightClose
        return this
    }

    fun setLoginExit(loginExit: Boolean): TipButtonDialog {
        config.isLoginExit = loginExit
        return this
    }

    fun setMessage(msg: String): TipButtonDialog {
        config.message = msg
        return this
    }

    fun setNavButton(text: String, action: () -> Unit): TipButtonDialog {
        config.navText = text
        navAction = action
        return this
    }

    fun setPositiveButton(text: String, action: () -> Unit): TipButtonDialog {
        config.positiveText = text
        positiveAction = action
        return this
    }

    fun setSingleButton(singleButton: Boolean): TipButtonDialog {
        config.isSingleButton = singleButton
        return this
    }

    fun setTitle(title: String): TipButtonDialog {
        config.title = title
        return this
    }

    /**
     * As an inner class it holds a reference to the enclosing builder.
     */
    inner class CommonButtonDialogConfig : Serializable {
        var isLoginExit: Boolean = false
        var isRightClose: Boolean = false
        var isSingleButton: Boolean = false
        var message: String? = null
        var title: String? = null
        /**
         * Dialogs can be cancelled and show default button labels unless a setter changes them.
         */
        var isCancel: Boolean = true
        var navText: String = "取消"
        var positiveText: String = "确认"
    }
}
