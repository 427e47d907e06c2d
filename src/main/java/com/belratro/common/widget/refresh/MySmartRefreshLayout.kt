/*
 * SmartRefreshLayout that reads three custom attributes in init, installs a CustomHeaderView
 * styled with them, and registers CustomFooterView as the default footer.
 */
package com.belratro.common.widget.refresh

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.annotation.RequiresApi

import com.garrerix.iresource.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MySmartRefreshLayout @RequiresApi constructor(context: Context, attrs: AttributeSet?) :
    SmartRefreshLayout(context, attrs) {

    private var color: Int
    private var topDrawable: Drawable? = null
    private var colorTopBg: Int

    init {
        // Defaults when unset: #006EDC for the view color, white for the top background, and no
        // top drawable.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySmartRefreshLayout)
        color = typedArray.getColor(R.styleable.MySmartRefreshLayout_smart_refresh_layout_color, Color.parseColor("#006EDC"))
        colorTopBg = typedArray.getColor(
            R.styleable.MySmartRefreshLayout_smart_refresh_layout_top_bg_color,
            Color.parseColor("#ffffff")
        )
        topDrawable = typedArray.getDrawable(R.styleable.MySmartRefreshLayout_smart_refresh_layout_top_res)

        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val customHeaderView = CustomHeaderView(context)
        customHeaderView.layoutParams = lp
        // Inserted at index 0, so the header is the first child.
        addView(customHeaderView, 0)
        customHeaderView.setViewColor(color)
        // The top image is shown only when the attribute supplies a drawable.
        topDrawable?.let { customHeaderView.setShowTop(it) }
        // Static call, so each construction registers the footer factory for the whole process,
        // not only for this instance.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { ct, _ -> CustomFooterView(ct) }
        // Recycled only after every attribute has been read.
        typedArray.recycle()
    }
}
