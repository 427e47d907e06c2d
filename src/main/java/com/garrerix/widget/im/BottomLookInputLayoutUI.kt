/*
 * Base view that inflates layout_bottom_look_input into itself and caches ll_layout, iv_face and
 * more_groups for the subclass. Each of the three constructors repeats the same steps, so the
 * subclass constructors can use these fields right away.
 */
package com.garrerix.widget.im

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.garrerix.R
import com.belratro.common.base.BaseActivity

abstract class BottomLookInputLayoutUI : LinearLayout {
    var ll_layout: LinearLayout? = null
    var iv_face: ImageView? = null
    var more_groups: RelativeLayout? = null
    /**
     * Used by the subclass for the fragment manager and for keyboard visibility checks.
     */
    public var mActivity: BaseActivity? = null

    constructor(context: Context) : super(context) {
        // The context must be a BaseActivity, or this cast throws a ClassCastException and the
        // view cannot be built.
        mActivity = getContext() as BaseActivity
        inflate(getContext(), R.layout.layout_bottom_look_input, this)
        ll_layout = findViewById(R.id.ll_layout)
        iv_face = findViewById(R.id.iv_face)
        more_groups = findViewById(R.id.more_groups)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mActivity = getContext() as BaseActivity
        inflate(getContext(), R.layout.layout_bottom_look_input, this)
        ll_layout = findViewById(R.id.ll_layout)
        iv_face = findViewById(R.id.iv_face)
        more_groups = findViewById(R.id.more_groups)
    }

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i) {
        mActivity = getContext() as BaseActivity
        inflate(getContext(), R.layout.layout_bottom_look_input, this)
        ll_layout = findViewById(R.id.ll_layout)
        iv_face = findViewById(R.id.iv_face)
        more_groups = findViewById(R.id.more_groups)
    }
}
