/*
 * A confirm/cancel prompt dialog configured by a CommonButtonDialogConfig that travels as JSON in
 * the fragment arguments. showCommonDialog serializes the config, stores the three click callbacks
 * in fields and shows the dialog. onViewCreated then decodes the config and applies the title,
 * message, button texts, visibility and cancelability. Each button runs its callback and then
 * dismisses with state loss allowed. onResume can close the dialog once the user is logged in, and
 * setContent and setContentGravity defer their view changes until the fragment is resumed.
 */
package com.belratro.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.reflect.TypeToken
import com.belratro.common.databinding.DialogCommonButtonBinding
import com.belratro.common.dialog.TipButtonDialog.CommonButtonDialogConfig
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.utils.nav.gsonDecoder
import kotlinx.coroutines.launch

/**
 * Description: 提示弹窗
 */
class CommonButtonDialog : BaseBindDialog<DialogCommonButtonBinding>() {

    /**
     * 取消按钮回调
     */
    var cancelCallBack: (() -> Unit)? = null

    /**
     * 确定按钮回调
     */
    var confirmCallBack: (() -> Unit)? = null

    /**
     * 右上角关闭按钮回调
     */
    var rightClose: (() -> Unit)? = null

    /**
     * 配置类
     */
    var config: CommonButtonDialogConfig? = null


    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonButtonBinding {
        return DialogCommonButtonBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val configStr = arguments?.getString(PARAM_CONFIG)
        // Any decoding failure yields a null config; the layout defaults then stay, both buttons
        // show and the dialog is not cancelable.
        config = kotlin.runCatching {
            gsonDecoder.fromJson<CommonButtonDialogConfig>(
                configStr,
                object : TypeToken<CommonButtonDialogConfig>() {}.type
            )
        }.getOrNull()

        // This listener is replaced further down by the one that also runs cancelCallBack.
        mBinding.rtvCancel.setOnClickListener { dismissAllowingStateLoss() }
        // Only an empty title hides the view; a null title leaves it visible with the layout's own
        // text.
        config?.title?.let {
            if (it.isEmpty()) {
                mBinding.tvTitle.visibility = View.GONE
            }
        }
        config?.title?.let { mBinding.tvTitle.text = it }
        config?.message?.let { mBinding.tvContent.text = it }
        config?.message?.let {
            if (it.isEmpty()) {
                mBinding.tvContent.visibility = View.GONE
            }
        }
        config?.positiveText?.let { mBinding.rtvDefine.text = it }
        config?.navText?.let { mBinding.rtvCancel.text = it }
        // Overrides the setCancelable(true) from onCreateDialog; a null config or isCancel gives
        // false, so back presses and outside touches do not dismiss.
        isCancelable = config?.isCancel == true
        // Single-button mode hides only the cancel button; confirm stays.
        if (config?.isSingleButton == true) {
            mBinding.rtvCancel.visibility = View.GONE
        }

        if (config?.isRightClose == true) {
            mBinding.tvClose.visibility = View.VISIBLE
        }

        // 取消按钮：单按钮模式下不响应
        mBinding.rtvCancel.setOnClickListener {
            if (config?.isSingleButton == true) return@setOnClickListener
            cancelCallBack?.invoke()
            dismissAllowingStateLoss()
        }
        mBinding.rtvDefine.setOnClickListener {
            confirmCallBack?.invoke()
            dismissAllowingStateLoss()
        }
        mBinding.tvClose.setOnClickListener {
            rightClose?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so with isLoginExit true, returning from a screen where the
        // user logged in closes the dialog.
        if (config?.isLoginExit == true && SerializableSpTools.isLogin()) dismissAllowingStateLoss()
    }

    fun setContent(charSequence: CharSequence) {
        // Safe to call before the view exists: the block waits for RESUMED and runs again on every
        // return to RESUMED until the fragment is destroyed.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mBinding.tvContent.visibility = View.VISIBLE
                mBinding.tvContent.text = charSequence
            }
        }
    }

    /**
     * Follows the same deferred pattern as setContent, reapplying the gravity on each resume.
     */
    fun setContentGravity(gravity: Int) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mBinding.tvContent.visibility = View.VISIBLE
                mBinding.tvContent.gravity = gravity
            }
        }
    }

    /**
     * 更新确认按钮文本
     */
    fun updateConfirmText(str: String) {
        // Unlike setContent, this touches the binding immediately, so it must only be called while
        // the view exists.
        mBinding.rtvDefine.text = str
    }

    companion object {

        /**
         * 显示弹框
         * @param fm FragmentManager
         * @param config [CommonButtonDialogConfig] -> JSON
         */
        fun showCommonDialog(
            fm: FragmentManager, config: CommonButtonDialogConfig,
            cancel: (() -> Unit)? = null,
            confirm: (() -> Unit)? = null, // 确认按钮点击回调
            rightClose: (() -> Unit)? = null, // 右上角关闭按钮点击回调
        ): CommonButtonDialog {
            val dialog = CommonButtonDialog()
            val args = Bundle()
            // Only the config goes into the arguments; the callbacks live in fields, so a dialog
            // recreated from saved state has them null.
            args.putString(PARAM_CONFIG, gsonDecoder.toJson(config))
            dialog.arguments = args
            dialog.cancelCallBack = cancel
            dialog.confirmCallBack = confirm
            dialog.rightClose = rightClose
            // show commits the transaction asynchronously, so the returned dialog has no view yet.
            dialog.show(fm, "InvoiceEmailDialog")
            return dialog
        }

        /**
         * Key shared by showCommonDialog when writing the JSON and onViewCreated when reading it.
         */
        private const val PARAM_CONFIG = "config"
    }
}
