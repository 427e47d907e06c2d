/*
 * Activity base that sets a data-binding layout as content after BaseVMActivity.onCreate, then
 * runs initData, initViews and initEvents. Because super.onCreate runs first, onPageOpen fires
 * before mBinding is assigned.
 */
package com.belratro.common.base.mv

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class BaseBindingActivity<T: ViewDataBinding> : BaseVMActivity() {
    lateinit var mBinding: T

    abstract fun getLayout(): Int
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun initViews()
    open fun initEvents(){}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = setContentViewBinding(getLayout())
        initData(savedInstanceState)
        initViews()
        initEvents()
    }
}
