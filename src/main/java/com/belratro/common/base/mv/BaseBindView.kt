/*
 * Vertical LinearLayout base that inflates the layout from getLayoutId() into itself, attached,
 * while it is being constructed.
 */
package com.belratro.common.base.mv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindView<BIND : ViewDataBinding> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var mBinding: BIND? = null

    /**
     * This runs during construction, before subclass property initializers, so getLayoutId() must
     * return its id without reading subclass fields.
     */
    init {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), getLayoutId(), this, true
        )
        orientation = VERTICAL
    }

    abstract fun getLayoutId(): Int
}
