/*
 * Shows a centred confirmation dialog with a points value and a time value, and passes the confirm
 * tap to a caller-supplied listener before dismissing. The secondary constructor fills the three
 * fields, and onSaveInstanceState and onCreate carry integral and time across recreation. initView
 * writes both values as plain numbers into the bound views and wires the button.
 */
package com.garrerix.signature.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.garrerix.signature.databinding.FragmentDialogProveRemindBinding
import com.belratro.common.dialog.bottomdialog.BaseCenterDialogFragment
import com.belratro.common.listener.NoDoubleClickListener

class ProveCusRemindDialog() :
    BaseCenterDialogFragment<FragmentDialogProveRemindBinding>() {

    var integral: Int = 0
    var time: Long = 0L
    /**
     * This is not saved in the Bundle, so a recreated dialog has no listener, and its button only
     * dismisses.
     */
    lateinit var call: NoDoubleClickListener

    /**
     * Fragments are recreated through the no-argument constructor, so this one only sets fields,
     * and they last for the instance's lifetime.
     */
    constructor(
        integral: Int,
        time: Long,
        call: NoDoubleClickListener
    ) : this() {
        this.integral = integral
        this.time = time
        this.call = call
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            integral = savedInstanceState.getInt("integral", integral)
            time = savedInstanceState.getLong("time", time)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("integral", integral)
        outState.putLong("time", time)
    }

    /**
     * The width is the screen width minus 96dp in pixels. For example, 1080px at density 3 gives
     * 1080 - 288 = 792.
     */
    override fun getWidth(): Int {
        return ScreenUtils.instance(BaseApplication.getInstances())
            .getScreenWidth() - ScreenUtils.instance(
            BaseApplication.getInstances()
        ).dip2px(96f)
    }

    override fun initView() {
        binding.tvAccount.text = "$integral"
        binding.tvTime.text = "$time"
        binding.btnConfirm.setOnClickListener {
            // The check avoids an UninitializedPropertyAccessException when the dialog was
            // recreated without its listener.
            if (::call.isInitialized) {
                call.onClick(binding.btnConfirm)
            }
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Setting the animation style to 0 while pausing stops the window from running an
        // animation from then on.
        dialog?.window?.setWindowAnimations(0)
    }

    override fun getViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentDialogProveRemindBinding {
        return FragmentDialogProveRemindBinding.inflate(inflater, container, false)
    }


}
