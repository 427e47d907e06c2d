/*
 * Adds view binding to the dialog base. Subclasses create their binding, which becomes the
 * dialog's content view.
 */
package com.belratro.common.dialog.bottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BtDialogFragment<VB : ViewBinding> : BaseDialogFragment() {

    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned before initView so that initView can use it. Reading binding before
        // onCreateView throws.
        binding = getViewBind(inflater, container)
        initView()
        return binding.root
    }


    abstract fun initView()

    abstract fun getViewBind(inflater: LayoutInflater, container: ViewGroup?): VB
}
