/*
 * Draws the same band as FullScreenBarBgDrawable but is visible outside the module. It fills one
 * rectangle in a single color, from the top bound down to a fixed pixel height, using a paint
 * created once in init.
 */
package com.belratro.common.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * 刘海屏区域绘制
 */
class FullScreenContentBgDrawable(
    color: Int,
    height: Int
) : Drawable() {
    private val mPaint: Paint
    val height: Int
    override fun draw(canvas: Canvas) {
        val bounds: Rect = getBounds()
        canvas.drawRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            height.toFloat(),
            mPaint
        )
    }

    /**
     * Alpha and color filters are never applied, so fading or tinting this drawable leaves the
     * band unchanged.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    /**
     * @return The opacity class of the Drawable.
     * @see PixelFormat.UNKNOWN
     *
     * @see PixelFormat.TRANSLUCENT
     *
     * @see PixelFormat.TRANSPARENT
     *
     * @see PixelFormat.OPAQUE
     */
    @Deprecated("")
    override fun getOpacity(): Int {
        // It reports translucent whatever the color, so the view system never treats the band as
        // fully covering what lies beneath it.
        return PixelFormat.TRANSLUCENT
    }

    /**
     * 刘海屏区域
     * @param color
     * @param height
     */
    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.setColor(color)
        this.height = height
    }
}
