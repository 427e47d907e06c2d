/*
 * Static helpers that feed the text, size, bold flag, drawable, color and click listener they are
 * given into a TitleBarView, one call per argument and in a fixed order. @JvmStatic lets Java call
 * them on the class directly.
 */
package com.belratro.common.utils

import android.graphics.drawable.Drawable
import com.aries.ui.view.title.TitleBarView
import com.belratro.common.listener.NoDoubleClickListener

object TitleBarUtils {

    @JvmStatic
    fun titleRightSetting(
        titleBar: TitleBarView,
        text: String?,
        size: Float,
        color: Int,
        listener: NoDoubleClickListener?
    ) {
        titleBar.r(text)
        titleBar.v(size)
        titleBar.s(color)
        // A null listener skips the call, so any listener attached earlier stays.
        listener?.let {
            titleBar.p(it)
        }
    }

    @JvmStatic
    fun titleSetting(
        titleBar: TitleBarView,
        text: String?,
        size: Float,
        isBold: Boolean,
        icon: Drawable?,
        color: Int,
        listener: NoDoubleClickListener?
    ) {
        titleBar.r(text)
        titleBar.v(size)
        titleBar.U = isBold
        // U has just been set to isBold, so the fake-bold flag on j's paint ends up equal to
        // isBold.
        titleBar.j.paint.isFakeBoldText = titleBar.U //设置显示字体粗体
        titleBar.m(icon)
        titleBar.s(color)
        listener?.let {
            titleBar.p(it)
        }
    }

    @JvmStatic
    fun titleLeftContentSetting(
        titleBar: TitleBarView,
        text: String?,
        size: Float,
        icon: Drawable?,
        color: Int
    ) {
        // Unlike the other helpers, this one sets size and color before the text and drawable.
        titleBar.n(size)
        titleBar.k(color)
        titleBar.j(text)
        titleBar.u(icon)
    }



    @JvmStatic
    fun titleLeftSetting(
        titleBar: TitleBarView,
        title: String?,
        subTitle: String?,
        size: Float,
        icon: Drawable?,
        color: Int
    ) {
        titleBar.y(title)
        titleBar.j(subTitle)
        titleBar.n(size)
        titleBar.m(icon)
        titleBar.k(color)
    }

    /**
     * Overload that takes a hide flag instead of a text size.
     */
    @JvmStatic
    fun titleRightSetting(
        titleBar: TitleBarView,
        text: String?,
        isHideIconState: Boolean,
        color: Int,
        listener: NoDoubleClickListener?
    ) {
        titleBar.r(text)
        // When true, null goes to the same call that titleSetting and titleLeftSetting use for
        // their icon. When false, that call is skipped and the earlier value stays.
        if (isHideIconState) titleBar.m(null)
        titleBar.s(color)
        listener?.let {
            titleBar.p(it)
        }
    }

}
