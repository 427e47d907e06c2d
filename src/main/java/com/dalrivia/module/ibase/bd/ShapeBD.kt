/*
 * Builds a rounded background for a view from data binding attributes and sets it as the view's
 * background. Corner radii in dp become one pixel array. The isClick flag and the lose colors then
 * decide whether the view gets a two-state StateListDrawable from SelectorUtil or a single
 * drawable, and gradientType picks which ShapeUtils builder makes each shape. The whole build runs
 * inside one catch that only logs, so a failure while building leaves the previous background in
 * place.
 */
package com.dalrivia.module.ibase.bd

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.databinding.BindingAdapter
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.event.util.LoggerUtil
import com.dalrivia.module.ibase.utils.ScreenUtils
import com.dalrivia.module.ibase.utils.SelectorUtil
import com.dalrivia.module.ibase.utils.ShapeUtils

/**
 * 功能描述：快速创建Shape BindingAdapter
 * gradientType：0 纯色，1 上下渐变，2 左右渐变
 */
@BindingAdapter(value = ["shape_radius", "shape_radius_top_left", "shape_radius_top_right",
    "shape_radius_bottom_left", "shape_radius_bottom_right"
    , "shape_gradient_type", "shape_gradient_start_color"
    , "shape_gradient_end_color", "shape_gradient_start_press_color", "shape_gradient_end_press_color", "shape_gradient_start_lose_color"
    , "shape_gradient_end_lose_color", "shape_is_click", "shape_stroke_color", "shape_stroke_width"], requireAll = false)
/**
 * With requireAll false, data binding calls this when any one of the attributes is set and passes
 * Java defaults (0, false, 0f) for the unset ones. The Kotlin defaults here therefore matter only
 * for direct calls, and an unset shape_is_click arrives as false.
 */
@SuppressLint("WrongConstant")
fun shape(view: View, radius: Int = 0, radiusTopLeft: Int = 0, radiusTopRight: Int = 0,
          radiusBottomLeft: Int = 0, radiusBottomRight: Int = 0
          , gradientType: Int = 0, gradientStartColor: Int = 0
          , gradientEndColor: Int = 0, gradientStartPressColor: Int = 0, gradientEndPressColor: Int = 0
          , gradientStartLoseColor: Int = 0, gradientEndLoseColor: Int = 0, isClick: Boolean = true
          , strokeColor: Int = 0, strokeWidth: Float = 0.0f) {
    try {
        // Holds eight values, an x and a y radius for each corner; both branches below replace
        // this array.
        var radiusArray: FloatArray = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        // A nonzero radius overrides all four per-corner values. With radius 0, each corner uses
        // its own value, in pairs ordered top-left, top-right, bottom-right, bottom-left.
        if (radius == 0) {
            radiusArray = floatArrayOf(ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radiusTopLeft).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radiusTopLeft).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radiusTopRight).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radiusTopRight).toFloat(),

                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radiusBottomRight).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radiusBottomRight).toFloat(),

                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radiusBottomLeft).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radiusBottomLeft).toFloat())
        } else {
            // Example: radius 8 with radiusTopLeft 20 gives eight equal values of dip2px(8), and
            // the 20 is ignored.
            radiusArray = floatArrayOf(ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radius).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radius).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radius).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radius).toFloat(),

                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radius).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radius).toFloat(),

                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radius).toFloat(),
                ScreenUtils.instance(BaseApplication.getInstances()).dip2px(radius).toFloat())
        }
        // Clickable views, and views with no lose colors set, get a StateListDrawable built from
        // the normal and press colors. Other views get one drawable from the lose colors.
        if (isClick || (gradientStartLoseColor == 0 && gradientEndLoseColor == 0)) {
            // Builds a solid fill with the optional stroke, where a zero color skips
            // ShapeUtils.getColor and passes 0 straight through. The first drawable takes the
            // normal start color and the second the press start color, and they go to
            // createStateListDrawable in that order.
            if (gradientType == 0) {
                val select: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances()).couponTagShape(strokeWidth,if(strokeColor!=0)ShapeUtils.getColor(strokeColor) else 0, if(gradientStartColor!=0)ShapeUtils.getColor(gradientStartColor) else 0, radiusArray)
                val normal: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances()).couponTagShape(strokeWidth,if(strokeColor!=0)ShapeUtils.getColor(strokeColor) else 0,if(gradientStartPressColor!=0)ShapeUtils.getColor(gradientStartPressColor) else 0, radiusArray)
                val bg: StateListDrawable = SelectorUtil.createStateListDrawable(select, normal)
                view.background = bg

            } else if (gradientType == 1) {
                // The gradient branches use a start and an end color for each state, pass no
                // stroke, and call getColor even when a color is 0.
                val select: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances())
                    .setShadeColorWithRadiusTopBottom(ShapeUtils.getColor(gradientStartColor), ShapeUtils.getColor(gradientEndColor), radiusArray)
                val normal: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances())
                    .setShadeColorWithRadiusTopBottom(ShapeUtils.getColor(gradientStartPressColor), ShapeUtils.getColor(gradientEndPressColor), radiusArray)
                val bg: StateListDrawable = SelectorUtil.createStateListDrawable(select, normal)
                view.background = bg

            } else if (gradientType == 2) {
                // Works like the branch above but builds each shape with setShadeColorWithRadius.
                // A gradientType outside 0 to 2 matches no branch and leaves the background
                // unchanged.
                val select: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances())
                    .setShadeColorWithRadius(ShapeUtils.getColor(gradientStartColor), ShapeUtils.getColor(gradientEndColor), radiusArray)
                val normal: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances())
                    .setShadeColorWithRadius(ShapeUtils.getColor(gradientStartPressColor), ShapeUtils.getColor(gradientEndPressColor), radiusArray)
                val bg: StateListDrawable = SelectorUtil.createStateListDrawable(select, normal)
                view.background = bg
            }
        } else {
            // Example: isClick false with only the lose start color set still lands here, so for
            // types 1 and 2 the end color goes through getColor(0). The result is one drawable
            // with no pressed state.
            if (gradientType == 0) {
                val gradientDrawable: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances())
                    .couponTagShape(strokeWidth,if(strokeColor!=0)ShapeUtils.getColor(strokeColor) else 0,if(gradientStartLoseColor!=0)ShapeUtils.getColor(gradientStartLoseColor) else 0, radiusArray)
                view.background = gradientDrawable
            } else if (gradientType == 1) {
                val gradientDrawable: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances())
                    .setShadeColorWithRadiusTopBottom(ShapeUtils.getColor(gradientStartLoseColor), ShapeUtils.getColor(gradientEndLoseColor), radiusArray)
                view.background = gradientDrawable
            } else if (gradientType == 2) {
                val gradientDrawable: Drawable = ShapeUtils.getInstance(BaseApplication.getInstances())
                    .setShadeColorWithRadius(ShapeUtils.getColor(gradientStartLoseColor), ShapeUtils.getColor(gradientEndLoseColor), radiusArray)
                view.background = gradientDrawable
            }
        }
    } catch (e:Throwable){
        // Only the message is logged, and it may be null.
        LoggerUtil.i("shapeBD",e.message)
    }
}
