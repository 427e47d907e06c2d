/*
 * Shows the calling or grabbing screen in a fixed portrait layout, whose tip text can be replaced
 * through updateTips.
 */
package com.tencent.liteav.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.belratro.common.base.mv.BaseBindView
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewCallingBinding

class ViewCallIngGrabbingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseBindView<ViewCallingBinding>(context, attrs, defStyleAttr) {

    init {
        mBinding?.setIsLand(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_calling
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mBinding?.setIsLand(false)
    }

    /**
     * Does nothing if the binding is null.
     */
    fun updateTips(tip:String){
        mBinding?.tvTipMsg?.text = tip
    }
}
