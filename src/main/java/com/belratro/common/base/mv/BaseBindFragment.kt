/*
 * Base fragment that inflates a data-binding layout from getLayout(), keeps it in mBinding and
 * returns its root from onCreateView. The hooks initData, initViews and initEvents run in that
 * order, after mBinding is assigned, so each of them may read it. The orientation and loadData
 * callbacks are left empty.
 */
package com.belratro.common.base.mv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindFragment<T: ViewDataBinding>: BaseVMFragment(){
    lateinit var mBinding: T
    abstract fun getLayout() : Int
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun initViews()
    open fun initEvents(){}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View ? {
        mBinding = DataBindingUtil.inflate(layoutInflater, getLayout(), container, false)
        initData(savedInstanceState)
        initViews()
        initEvents()
        return mBinding.root
    }

    override fun landscapeScreen() {
    }

    override fun verticalScreen() {
    }

    override fun loadData() {
    }
}
