/*
 * Shows the unmatched-call screen in a fixed portrait layout. Two buttons in it forward their
 * clicks to the serviceClick and stopCall callbacks.
 */
package com.tencent.liteav.ui.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.dalrivia.module.ibase.utils.fastDoubleClick
import com.belratro.common.base.mv.BaseBindView
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewUnMatchedBinding

class ViewUnMatchedView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseBindView<ViewUnMatchedBinding>(context, attrs, defStyleAttr){
    init {
        mBinding?.setIsLand(false)
        // Click listeners are wrapped by fastDoubleClick. Each reads its callback when clicked, so
        // callbacks set after construction still fire.
        mBinding?.llService?.fastDoubleClick{
            serviceClick?.invoke()
        }
        mBinding?.stopCall?.fastDoubleClick {
            stopCall?.invoke()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.view_un_matched
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mBinding?.setIsLand(false)
    }


    /**
     * When a callback is null, clicking its button does nothing.
     */
    var serviceClick:(()->Unit)? = null
    var stopCall:(()->Unit)? = null
}
