/*
 * Looks up strings, drawables, colors and dimensions through the application instance and converts
 * between dp, sp and px. px2dp, sp2px and px2sp read device-wide Resources.getSystem() metrics and
 * round by adding 0.5 before truncating. dp2sp uses the application's metrics and returns an
 * unrounded Float.
 */
package com.belratro.common.utils

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.dalrivia.module.ibase.BaseApplication

object ResUtils {

    fun string(@StringRes resId: Int, vararg formatArgs: Any): String{
        return BaseApplication.getInstances().getString(resId, *formatArgs)
    }


    fun string(@StringRes resId: Int): String {
        return BaseApplication.getInstances().getString(resId)
    }

    fun drawable(@DrawableRes resId: Int): Drawable? {
        return ContextCompat.getDrawable(BaseApplication.getInstances(), resId)
    }

    fun color(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(BaseApplication.getInstances(), resId)
    }

    fun dp2px(dp: Float): Int {
        return SizeUtils.dp2px(dp)
    }

    fun px2dp(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // With density 3.0, 100 px gives 33.33 + 0.5 = 33.83, truncated to 33. This rounds to
        // nearest only for positive values.
        val value = (dpValue / scale + 0.5f).toInt()
        return value
    }

    fun dp2sp(dp: Float): Float {
        // This is the ratio of density to scaledDensity, which are equal at a font scale of 1, so
        // 10 dp stays 10. With density 3 and scaledDensity 3.6, 10 dp gives about 8.33.
        return (dp * BaseApplication.getInstances().resources.displayMetrics.density
                / BaseApplication.getInstances().resources.displayMetrics.scaledDensity)
    }

    fun sp2px(spValue: Float): Int {
        val finalValue = Resources.getSystem().displayMetrics.scaledDensity
        val value = (spValue * finalValue + 0.5f).toInt()
        return value
    }

    fun px2sp(pxValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.scaledDensity
        val value =  (pxValue / scale + 0.5f).toInt()
        return value
    }

    fun calculateGridItemSizeWithDivider(
        recyclerView: View,
        spanCount: Int = 3,
        spacingInPixels: Int = 0
    ): Int {
        // Remeasures at the view's current width exactly, with unbounded height. Before layout the
        // width is 0, so the result is zero or negative.
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(
                recyclerView.width, View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            )
        )

        // 获取RecyclerView的实际宽度
        val recyclerViewWidth = recyclerView.measuredWidth

        // 计算可用宽度（减去padding）
        val availableWidth = recyclerViewWidth - recyclerView.paddingLeft -
                recyclerView.paddingRight

        // 计算总间距宽度
        val totalSpacing = (spanCount - 1) * spacingInPixels

        // 计算每个item的宽度
        val itemSize = (availableWidth - totalSpacing) / spanCount

        return itemSize
    }

    /**
     * 将十六进制颜色字符串转换为ARGB颜色值
     * 支持多种格式：
     *
     * #RRGGBB
     * #AARRGGBB
     * @param color 十六进制颜色字符串
     * @return ARGB颜色值，解析失败时返回白色
     */
    fun color(color: String):Int{
        return try {
            Color.parseColor(color)
        }catch (e : Throwable){
            Color.WHITE
        }
    }

    @JvmOverloads
    fun dimen(@DimenRes resId: Int, offset: Boolean = false): Int {
        // getDimensionPixelOffset truncates, while getDimensionPixelSize rounds and keeps non-zero
        // values at least 1 px, so 10.6 px gives 10 or 11. @JvmOverloads adds a one-argument
        // overload for Java.
        return if (offset) {
            BaseApplication.getInstances().resources.getDimensionPixelOffset(resId)
        } else BaseApplication.getInstances().resources.getDimensionPixelSize(resId)
    }

    fun dimenFloat(@DimenRes resId: Int): Float {
        return BaseApplication.getInstances().resources.getDimension(resId)
    }
}
