/*
 * A DialogFragment base that inflates a view binding supplied by subclasses and holds it only
 * between onCreateView and onDestroyView. onCreate applies the dialog theme before onCreateDialog
 * sets up the window with dim, a transparent background, animations and keyboard handling. Width
 * is set to 80% of the screen, with height wrapping content, at onStart and again on every
 * configuration change. Subclasses implement initBinding and may override the two style getters.
 */
package com.belratro.common.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.dalrivia.module.ibase.R as IBaseR
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.belratro.common.R

/**
 * Description: 基础viewbind弹窗
 */
@Suppress("unused")
abstract class BaseBindDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Cleared in onDestroyView so the fragment keeps no view references while its view is gone.
     */
    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val mBinding: VB
        get() = _binding!!

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * 设置弹框的宽,高；屏幕的80%
     */
    private fun initWidth() {
        // For example, a 1080-pixel-wide screen gives (1080 * 0.80).toInt() = 864 pixels.
        val dialogWidth: Int
        val dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT // 高度自适应
        // Leaves the size unchanged when the fragment has no context.
        val mContext = context ?: return
        dialogWidth = (ScreenUtils.instance(mContext).getScreenWidth() * 0.80).toInt()
        // Does nothing when the dialog or its window does not exist yet.
        dialog?.window?.setLayout(dialogWidth, dialogHeight)
    }

    /**
     * Description: 屏幕切换时回调(配置更改)
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen width changes on rotation, so the 80% width is recomputed.
        initWidth()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                window?.setDimAmount(0.5f)
                window?.setBackgroundDrawableResource(IBaseR.color.colorTransparent)
                window?.setWindowAnimations(getDialogAnimaStyle())
                // The window resizes for the soft keyboard, which starts hidden.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before onCreateDialog runs, which is why it is called here in
        // onCreate.
        this.setStyle(STYLE_NORMAL, getDialogStyle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = initBinding(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog starts, once its window exists.
        initWidth()
    }

    /**
     * 弹窗背景动画
     */
    @StyleRes
    open fun getDialogAnimaStyle() = R.style.TipDialogAnimation

    /**
     * 弹窗样式
     */
    @StyleRes
    open fun getDialogStyle() = R.style.TipDialog
}
