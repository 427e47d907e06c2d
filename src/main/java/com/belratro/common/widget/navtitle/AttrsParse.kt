/*
 * Resolves the NavigationBar styleable for one view in a single pass and returns it as an
 * immutable Attrs value. Every attribute left unset by the layout, the style and the theme gets a
 * fixed default. Colours come back as ARGB ints, text and icon sizes as float pixels, and padding
 * and line height as whole pixels. The TypedArray is recycled before returning, even if a read
 * throws.
 */
package com.belratro.common.widget.navtitle

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import com.belratro.common.R

/**
 * Reads NavigationBar's attributes (styleable NavigationBar, theme attribute navigationStyle)
 * into one Attrs value; sizes come back in px.
 */
object AttrsParse {

    data class Attrs(
        val horPadding: Int,
        val navIconStr: String?,
        val navIconColor: Int,
        val navIconSize: Float,
        val iStatusBar: Boolean,
        val lineColor: Int,
        val lineHeight: Int,
        val navSubtitle: String?,
        val navTitle: String?,
        val subTitleTextColor: Int,
        val subTitleSize: Float,
        val btnTextColor: Int,
        val btnTextSize: Float,
        val titleTextColor: Int,
        val titleTextSize: Float,
        val titleTextSizeWithSubTitle: Float
    )

    fun parseNavAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Attrs {
        val metrics = context.resources.displayMetrics
        /**
         * Both convert with this context's display metrics; sp also follows the user's font scale,
         * so the sp defaults grow with the system text size while the dp padding does not.
         */
        fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)
        fun sp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metrics)

        /**
         * A defStyleAttr of 0 falls back to the theme attribute navigationStyle.
         * R.style.navigationStyle applies only when the theme does not set that attribute either.
         */
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.NavigationBar,
            if (defStyleAttr != 0) defStyleAttr else R.attr.navigationStyle, R.style.navigationStyle
        )
        try {
            // getDimensionPixelSize gives whole pixels and getDimension keeps the fraction. At
            // density 2.75 and font scale 1, horPadding's 8 dp default is 22 px and the 18 sp icon
            // size is 49.5 px.
            return Attrs(
                horPadding = a.getDimensionPixelSize(R.styleable.NavigationBar_hor_padding, dp(8f).toInt()),
                navIconStr = a.getString(R.styleable.NavigationBar_nav_icon),
                navIconColor = a.getColor(R.styleable.NavigationBar_nav_icon_color, Color.BLACK),
                navIconSize = a.getDimension(R.styleable.NavigationBar_nav_icon_size, sp(18f)),
                iStatusBar = a.getBoolean(R.styleable.NavigationBar_nav_is_status_bar, false),
                lineColor = a.getColor(R.styleable.NavigationBar_nav_line_color, Color.parseColor("#EEEEEE")),
                lineHeight = a.getDimensionPixelSize(R.styleable.NavigationBar_nav_line_height, 0),
                navSubtitle = a.getString(R.styleable.NavigationBar_nav_subtitle),
                navTitle = a.getString(R.styleable.NavigationBar_nav_title),
                subTitleTextColor = a.getColor(R.styleable.NavigationBar_subTitle_text_color, Color.GRAY),
                subTitleSize = a.getDimension(R.styleable.NavigationBar_subTitle_text_size, sp(12f)),
                btnTextColor = a.getColor(R.styleable.NavigationBar_text_btn_text_color, Color.BLACK),
                btnTextSize = a.getDimension(R.styleable.NavigationBar_text_btn_text_size, sp(14f)),
                titleTextColor = a.getColor(R.styleable.NavigationBar_title_text_color, Color.BLACK),
                titleTextSize = a.getDimension(R.styleable.NavigationBar_title_text_size, sp(17f)),
                titleTextSizeWithSubTitle = a.getDimension(R.styleable.NavigationBar_title_text_size_with_subTitle, sp(15f))
            )
        } finally {
            a.recycle()
        }
    }
}
