/*
 * Paints one rectangle of a single color across the drawable's width, from its top bound down to a
 * fixed pixel height. The anti-aliased paint is built once in init and reused by every draw.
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
internal class FullScreenBarBgDrawable(
    color: Int,
    height: Int
) : Drawable() {
    private val mPaint: Paint
    val height: Int
    override fun draw(canvas: Canvas) {
        val bounds: Rect = getBounds()
        // The bottom edge is height itself in canvas coordinates, not top plus height. Bounds
        // 0,0,1080,2340 with height 80 fill x 0 to 1080 and y 0 to 80.
        canvas.drawRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            height.toFloat(),
            mPaint
        )
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.setColor(color)
        this.height = height
    }
}
