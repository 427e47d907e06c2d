/*
 * Shows a confirmation dialog whose title, message, button labels and flags come from a
 * TipDialog.CommonDialogConfig. showCommonDialog serializes the config to JSON into the fragment
 * arguments, stores the three callbacks on the instance and shows the dialog; onViewCreated
 * decodes the config and applies it to the bound views. Each button runs its callback, if set, and
 * then dismisses. setContent and setContentGravity wait for the RESUMED state, while
 * updateConfirmText writes to the binding at once.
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
import com.belratro.common.databinding.DialogCommonBinding
import com.belratro.common.utils.nav.gsonDecoder
import kotlinx.coroutines.launch

class CommonDialog : BaseBindDialog<DialogCommonBinding>() {
    var confirmCallBack: (() -> Unit)? = null
    var cancelCallBack: (() -> Unit)? = null
    var rightClose: (() -> Unit)? = null

    var config: TipDialog.CommonDialogConfig? = null

    companion object {
        fun showCommonDialog(
            fm: FragmentManager, config: TipDialog.CommonDialogConfig,
            cancelCallBack: (() -> Unit)? = null,
            confirmCallBack: (() -> Unit)? = null,
            rightClose: (() -> Unit)? = null
        ): CommonDialog {
            return CommonDialog().apply {
                arguments = Bundle().apply {
                    // Only the config goes through the arguments Bundle; the callbacks are plain
                    // fields set on this instance.
                    putString("config", gsonDecoder.toJson(config))
                }
                this.cancelCallBack = cancelCallBack
                this.confirmCallBack = confirmCallBack
                this.rightClose = rightClose
                this.show(fm, "InvoiceEmailDialog")
            }
        }
    }

    override fun onResume() = super.onResume()

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonBinding {
        return DialogCommonBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or malformed config argument leaves the config unset
        config = try {
            gsonDecoder.fromJson<TipDialog.CommonDialogConfig>(
                arguments?.getString("config"),
                object : TypeToken<TipDialog.CommonDialogConfig>() {}.type
            )
        } catch (e: Throwable) {
            null
        }
        mBinding.rtvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // An empty title hides the view, but a null title leaves both its visibility and the
        // layout's default text unchanged.
        if (config?.title?.isEmpty() == true) {
            mBinding.tvTitle.visibility = View.GONE
        }
        config?.title?.let {
            mBinding.tvTitle.text = it
        }
        config?.message?.let {
            mBinding.tvContent.text = it
        }
        if (config?.message?.isEmpty() == true) {
            mBinding.tvContent.visibility = View.GONE
        }
        config?.positiveText?.let {
            mBinding.rtvDefine.text = it
        }
        config?.navText?.let {
            mBinding.rtvCancel.text = it
        }
        // When config is missing, isCancelable becomes false, so back press and outside touches
        // don't close the dialog and only the buttons do.
        this.isCancelable = (config?.isCancel ?: false)
        if (config?.isSingleButton == true) {
            mBinding.rtvCancel.visibility = View.GONE
        }
        if (config?.isRightClose == true) {
            mBinding.tvClose.visibility = View.VISIBLE
        }

        mBinding.rtvCancel.setOnClickListener {
            // In single-button mode the hidden cancel button ignores clicks, so it never runs
            // cancelCallBack.
            if (config?.isSingleButton == true) {
                return@setOnClickListener
            }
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

    fun setContent(charSequence: CharSequence) {
        lifecycleScope.launch {
            // repeatOnLifecycle runs the block each time the fragment reaches RESUMED. The text is
            // applied once the view exists and again after every resume, overriding the message
            // from the config.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mBinding.tvContent.visibility = View.VISIBLE
                mBinding.tvContent.text = charSequence
            }
        }
    }

    fun setContentGravity(gravity: Int) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mBinding.tvContent.visibility = View.VISIBLE
                mBinding.tvContent.gravity = gravity
            }
        }
    }

    /**
     * Unlike setContent, this writes to the binding immediately, so the view must already have
     * been created when it is called.
     */
    fun updateConfirmText(str: String) {
        mBinding.rtvDefine.text = str
    }
}
