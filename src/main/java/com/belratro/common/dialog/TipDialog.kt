/*
 * Gathers dialog options and button callbacks through chained setters, then shows a CommonDialog
 * through the FragmentManager found for the context. Each setter changes the config and returns
 * this, so build() is called last. build() returns null if the activity is destroyed or has no
 * FragmentManager. It keeps the shown dialog so dismissDialog can close it later, which
 * SslUpdateDialog relies on when the top activity changes.
 */
package com.belratro.common.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.belratro.common.utils.AppUtils
import java.io.Serializable

class TipDialog(private val content: Context) {
    private val config = CommonDialogConfig()
    /**
     * This stays null until build() succeeds, and it holds only the latest dialog shown.
     */
    private var commonDialog: CommonDialog? = null
    var navAction: (() -> Unit)? = null
    var positiveAction: (() -> Unit)? = null
    var rightClose: (() -> Unit)? = null

    fun build(): CommonDialog? {
        if (AppUtils.isActivityDestroyed(content)) {
            return null
        }
        val findFragmentManager: FragmentManager = AppUtils.findFragmentManager(content) ?: return null
        val showCommonDialog = CommonDialog.showCommonDialog(findFragmentManager, config, navAction, positiveAction, rightClose)
        // This reference is kept for dismissDialog, and a later build() replaces it.
        commonDialog = showCommonDialog
        return showCommonDialog
    }

    fun dismissDialog() {
        // Nothing happens if build() was never called or returned null; dismissing with state loss
        // allowed also works after the activity has saved its state.
        commonDialog?.dismissAllowingStateLoss()
    }

    fun setCancel(cancel: Boolean): TipDialog {
        config.isCancel = cancel
        return this
    }

    /**
     * The flag and its callback are set together, so a visible right close button always has an
     * action.
     */
    fun setIsRightButton(rightButton: Boolean, rightClose: () -> Unit): TipDialog {
        config.isRightClose = rightButton
        this.rightClose = rightClose
        return this
    }

    fun setLoginExit(loginExit: Boolean): TipDialog {
        config.isLoginExit = loginExit
        return this
    }

    fun setMessage(msg: String): TipDialog {
        config.message = msg
        return this
    }

    fun setNavButton(text: String, action: () -> Unit): TipDialog {
        config.navText = text
        navAction = action
        return this
    }

    fun setPositiveButton(text: String, action: () -> Unit): TipDialog {
        config.positiveText = text
        positiveAction = action
        return this
    }

    fun setSingleButton(singleButton: Boolean): TipDialog {
        config.isSingleButton = singleButton
        return this
    }

    fun setTitle(title: String): TipDialog {
        config.title = title
        return this
    }

    /**
     * These defaults apply unless a setter overrides them: cancellable, one of each button, no
     * title or message.
     */
    inner class CommonDialogConfig : Serializable {
        var isLoginExit: Boolean = false
        var isRightClose: Boolean = false
        var isSingleButton: Boolean = false
        var message: String? = null
        var title: String? = null
        var isCancel: Boolean = true
        var navText: String = "取消"
        var positiveText: String = "确认"
    }
}
