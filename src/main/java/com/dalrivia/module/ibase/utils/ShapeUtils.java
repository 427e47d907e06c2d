/*
 * Builds GradientDrawable backgrounds for views: rectangles with a solid fill or a two-color
 * linear gradient, an optional stroke, and uniform or per-corner radii. Scalar widths and radii
 * are treated as dp and converted through ScreenUtils.dip2px with the stored application context,
 * while float[] radii arrays go to the drawable unchanged, so callers pass pixels there. Every
 * couponTagShape overload catches exceptions and returns the drawable as configured so far.
 * setShadeColor and setShadeOrientationColor return null on failure, and the remaining builders
 * let exceptions reach the caller. getInstance keeps one shared object built from the first
 * context it receives.
 */
package com.dalrivia.module.ibase.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.BaseApplication;

//ShapeUtils.getInstance(context).setShadeColor()
//着色器BitmapShader 渐变着色器LinearGradient、RadialGradient、SweepGradient
//RadialGradient 径向渐变
//LinearGradient线性渐变
// SweepGradient 梯度渐变
//Shader.TileMode.CLAMP 扩展颜色取值边缘颜色


@SuppressWarnings("all")
public class ShapeUtils {

    /**
     * Shared instance created lazily by getInstance and never replaced, so contexts passed on
     * later calls are ignored.
     */
    private static ShapeUtils mShapeUtils;
    /**
     * The application context, not the caller's, so the static instance keeps no reference to a
     * caller's Activity; it is used only for dp conversion.
     */
    private Context context;


    /**
     * Public, so callers may also build separate instances outside the shared one.
     */
    public ShapeUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ShapeUtils getInstance(Context context) {
        // The first caller's context decides the stored application context.
        if (mShapeUtils == null) {
            mShapeUtils = new ShapeUtils(context);
        }
        return mShapeUtils;
    }  //各种受圆角或纯色
    public static Integer getColor(@ColorRes int resource) {
        try {
            // Resolves against BaseApplication's instance rather than this object's context; on
            // any failure the resource id itself is returned and is then used as a color value.
            return ContextCompat.getColor(BaseApplication.getInstances(), resource);
        }catch (Throwable e){
            return resource;
        }
    }

    public Drawable couponTagShape(int fillColor, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            // radius is in dp and becomes pixels before being applied to all four corners.
            gradientDrawable.setCornerRadius(ScreenUtils.instance(context).dip2px(radius));//边角弧度
            gradientDrawable.setColor(fillColor);
        } catch (Exception e) {
        }
        return gradientDrawable;
    }

    /**
     * 填充颜色,圆角半径(dp)
     *
     * @param fillColor
     * @param radii
     */
    public Drawable couponTagShape(int fillColor, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            // radii is used as given: eight pixel values, an x and y radius per corner in the
            // order top-left, top-right, bottom-right, bottom-left.
            gradientDrawable.setCornerRadii(radii);
            gradientDrawable.setColor(fillColor);
        } catch (Exception e) {
        }
        return gradientDrawable;
    }

    /**
     * 填充颜色,四个角的圆角半径(dp)
     *
     * @param fillColor
     * @param radiusLeftTop
     * @param radiusRightTop
     * @param radiusRightBottom
     * @param radiusLeftBottom
     * @return
     */

    public Drawable couponTagShape(int fillColor, int radiusLeftTop, int radiusRightTop, int radiusRightBottom, int radiusLeftBottom) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            // Each corner's radius is repeated for its x and y components to fill the eight-value
            // layout, e.g. (4, 0, 0, 4) becomes {4,4,0,0,0,0,4,4} before the dp conversion below.
            float[] corners = {radiusLeftTop, radiusLeftTop, radiusRightTop, radiusRightTop, radiusRightBottom, radiusRightBottom, radiusLeftBottom, radiusLeftBottom};
            for (int i = 0; i < 8; i++) {
                // Converts every entry from dp to pixels in place, so the array handed to
                // setCornerRadii holds pixels.
                corners[i] = ScreenUtils.instance(context).dip2px(corners[i]);
            }
            gradientDrawable.setCornerRadii(corners);
            gradientDrawable.setColor(fillColor);
        } catch (Exception e) {

        }
        return gradientDrawable;
    }

    /**
     * 边线宽,边线颜色,圆角半径【均分】
     *
     * @param strokeWidth
     * @param strokeColor
     * @param radius
     */
    public Drawable couponTagShape(int strokeWidth, int strokeColor, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            // No fill color is set, so only the outline and its corners draw; strokeWidth is
            // converted from dp.
            gradientDrawable.setStroke(ScreenUtils.instance(context).dip2px(strokeWidth), strokeColor);
            gradientDrawable.setCornerRadius(ScreenUtils.instance(context).dip2px(radius));//边角弧度
        } catch (Exception e) {

        }
        return gradientDrawable;
    }

    /**
     * 边线宽,边线颜色,填充颜色,圆角半径【均分】
     *
     * @param strokeWidth
     * @param strokeColor
     * @param fillColor
     * @param radius
     */
    public Drawable couponTagShape(int strokeWidth, String strokeColor, String fillColor, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            // A null or empty string skips that part. An unparsable string makes Color.parseColor
            // throw IllegalArgumentException, which the catch swallows, so the later steps,
            // including the corner radius, stay unset.
            if (!TextUtils.isEmpty(strokeColor))
                gradientDrawable.setStroke(ScreenUtils.instance(context).dip2px(strokeWidth), Color.parseColor(strokeColor));
            if (!TextUtils.isEmpty(fillColor))
                gradientDrawable.setColor(Color.parseColor(fillColor));
            gradientDrawable.setCornerRadius(ScreenUtils.instance(context).dip2px(radius));//边角弧度
        } catch (Exception e) {

        }
        return gradientDrawable;
    }

    /**
     * 边线宽(float),边线颜色,填充颜色,圆角半径【均分】
     *
     * @param strokeWidth
     * @param strokeColor
     * @param fillColor
     * @param radius
     */
    public Drawable couponTagShape(float strokeWidth, String strokeColor, String fillColor, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            if (!TextUtils.isEmpty(strokeColor))
                gradientDrawable.setStroke(ScreenUtils.instance(context).dip2px(strokeWidth), Color.parseColor(strokeColor));
            if (!TextUtils.isEmpty(fillColor))
                gradientDrawable.setColor(Color.parseColor(fillColor));
            gradientDrawable.setCornerRadius(ScreenUtils.instance(context).dip2px(radius));//边角弧度
        } catch (Exception e) {

        }
        return gradientDrawable;
    }

    /**
     * 内部矩形框的左边线宽,边线颜色,渐变开始颜色,渐变结束颜色,圆角半径
     *
     * @param strokeWidthLeftTop
     * @param strokeColorLeftTop
     * @param gradientStartColorLeftTop
     * @param gradientEndColorLeftTop
     * @param radiusLeftTop
     */
    public Drawable couponTagShape(float strokeWidthLeftTop, String strokeColorLeftTop, String gradientStartColorLeftTop, String gradientEndColorLeftTop, int radiusLeftTop) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            if (!TextUtils.isEmpty(strokeColorLeftTop))
                gradientDrawable.setStroke(ScreenUtils.instance(context).dip2px(strokeWidthLeftTop), Color.parseColor(strokeColorLeftTop));
            // The gradient is applied only when both colors are given; otherwise the drawable has
            // a stroke at most and no fill.
            if (!TextUtils.isEmpty(gradientStartColorLeftTop) && !TextUtils.isEmpty(gradientEndColorLeftTop)) {
                int[] light = new int[]{Color.parseColor(gradientStartColorLeftTop), Color.parseColor(gradientEndColorLeftTop)};
                // LEFT_RIGHT puts the start color at the left edge and the end color at the right.
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable.setColors(light);
            }
            gradientDrawable.setCornerRadius(ScreenUtils.instance(context).dip2px(radiusLeftTop));//边角弧度
        } catch (Exception e) {
        }
        return gradientDrawable;
    }

    /**
     * 左边线宽,边线颜色,填充颜色,圆角半径
     *
     * @param strokeWidthLeft
     * @param strokeColorLeft
     * @param fillColor
     * @param radii
     * @return
     */
    public Drawable couponTagShape(int strokeWidthLeft, int strokeColorLeft, int fillColor, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            // A color of 0, which is fully transparent, skips the stroke or the fill entirely.
            if (strokeColorLeft != 0)
                gradientDrawable.setStroke(ScreenUtils.instance(context).dip2px(strokeWidthLeft), strokeColorLeft);
            if (fillColor != 0)
                gradientDrawable.setColor(fillColor);
            // radii is in pixels and is not converted, unlike the stroke width.
            gradientDrawable.setCornerRadii(radii);
        } catch (Exception e) {

        }
        return gradientDrawable;
    }

    public Drawable couponTagShape(float strokeWidthLeft, int strokeColorLeft, int fillColor, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();//
        try {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//GradientDrawable.OVAL 圆形
            // Same rules as the int-width overload above; only the stroke width type differs.
            if (strokeColorLeft != 0)
                gradientDrawable.setStroke(ScreenUtils.instance(context).dip2px(strokeWidthLeft), strokeColorLeft);
            if (fillColor != 0)
                gradientDrawable.setColor(fillColor);
            gradientDrawable.setCornerRadii(radii);
        } catch (Exception e) {

        }
        return gradientDrawable;
    }

    /**
     * int 颜色
     *
     * @param startColor
     * @param endColor
     * @param topRadius
     * @return
     */
    @SuppressLint("WrongConstant")
    public Drawable setShadeColorWithRadiusTopBottom(int startColor, int endColor, int topRadius) {
        int[] light;
        light = new int[2];
        light[0] = startColor;//"#27c792"
        light[1] = endColor;
        // Vertical gradient, with startColor at the top and endColor at the bottom; topRadius is
        // converted from dp and applied to all four corners.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, light);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); //线性渐变
        gd.setCornerRadius(ScreenUtils.instance(context).dip2px(topRadius)); //所有的四角半径
        return gd;
    }

    /**
     * float数组 颜色
     *
     * @param startColor
     * @param endColor
     * @param radii
     * @return
     */
    @SuppressLint("WrongConstant")
    public Drawable setShadeColorWithRadiusTopBottom(int startColor, int endColor, float[] radii) {
        int[] light;
        light = new int[2];
        light[0] = startColor;//"#27c792"
        light[1] = endColor;
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, light);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); //线性渐变
        // radii is passed through as pixels with no dp conversion.
        gd.setCornerRadii(radii); //所有的四角半径
        return gd;
    }

    /**
     * 方向渐变色 | // radii 左上，右上，右下，左下
     *
     * @param startColor
     * @param endColor
     * @param radii
     * @return
     */
    @SuppressLint("WrongConstant")
    public Drawable setShadeOrientationColor(int startColor, int endColor, GradientDrawable.Orientation orientation, float[] radii) {
        try {
            int[] light;
            light = new int[2];
            light[0] = startColor;//"#27c792"
            light[1] = endColor;
            // orientation decides which edge gets startColor, e.g. TOP_BOTTOM puts it at the top.
            GradientDrawable gd = new GradientDrawable(orientation, light);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); //线性渐变
            gd.setCornerRadii(radii); //所有的四角半径
            return gd;
        } catch (Exception e) {
            // Any exception yields null rather than a partly built drawable, so callers must
            // handle null.
            return null;
        }
    }

    /**
     * @param colors      颜色
     * @param orientation 渐变方向
     * @param radiis      圆角 左上，右上，右下，左下
     * @return
     */
    public Drawable shapeGradient(int[] colors, GradientDrawable.Orientation orientation, float[] radiis) {
        // No try/catch, so errors reach the caller; colors may hold more than two entries for a
        // multi-stop gradient.
        GradientDrawable shape = new GradientDrawable();
        //设置 shape(gradient)，默认为rectangle
        shape.setShape(GradientDrawable.RECTANGLE);
        //设置渐变方向
        shape.setOrientation(orientation);
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //设置线性渐变的颜色
        shape.setColors(colors);
        //设置四角弧度，依次是：左上，右上，右下，左下
        shape.setCornerRadii(radiis);
        return shape;
    }

    /**
     * 支持左到右颜色
     *
     * @param left
     * @param right
     */
    @SuppressLint("WrongConstant")
    public Drawable setShadeColor(String left, String right) {
        Drawable drawable;
        try {
            // Returns null when left is all digits or empty, or right is empty; e.g. "#27c792"
            // passes because of the '#', while "123456" returns null. A null left makes
            // isDigitsOnly throw, and the catch turns that into null.
            if(TextUtils.isDigitsOnly(left)||TextUtils.isEmpty(right))return null;
            int[] light;
            light = new int[2];
            light[0] = Color.parseColor(left);//"#27c792"
            light[1] = Color.parseColor(right);
           // Horizontal gradient with square corners.
           GradientDrawable gradientDrawable= new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, light);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
           drawable=gradientDrawable;
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }

    /**
     * shader
     */
    @SuppressLint("WrongConstant")
    public Drawable setShadeColor(int left, int right) {
        try {
            int[] light;
            light = new int[2];
            light[0] = left;
            light[1] = right;
            // The colors are already ints, so no parsing step can fail here.
            GradientDrawable gradientDrawable =new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, light);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            return gradientDrawable;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public Drawable setShadeColorWithRadius(String left, String right, int angle) {
        // Same guard as the String setShadeColor, but with no try: a null left or an unparsable
        // color string throws to the caller. angle is used only as the uniform corner radius in
        // dp.
        if(TextUtils.isDigitsOnly(left)||TextUtils.isEmpty(right))return null;
        int[] light;
        light = new int[2];
        light[0] = Color.parseColor(left);//"#27c792"
        light[1] = Color.parseColor(right);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, light);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); //线性渐变
        gd.setCornerRadius(ScreenUtils.instance(context).dip2px(angle)); //所有的四角半径
        return gd;
    }
    /**
     * shader
     */
    @SuppressLint("WrongConstant")
    public Drawable setShadeColorWithRadius(int left, int right, int angle) {
        int[] light;
        light = new int[2];
        light[0] = left;
        light[1] = right;
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, light);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); //线性渐变
        // angle is converted from dp and applied to all four corners, as in the String version.
        gd.setCornerRadius(ScreenUtils.instance(context).dip2px(angle)); //所有的四角半径
        return gd;
    }

    /**
     * @param left  int
     * @param right
     * @param radii
     * @return
     */
    @SuppressLint("WrongConstant")
    public Drawable setShadeColorWithRadius(int left, int right, float[] radii) {
        int[] light;
        light = new int[2];
        light[0] = left;
        light[1] = right;
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, light);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT); //线性渐变
        // radii goes through as eight pixel values, top-left to bottom-left, with no dp
        // conversion.
        gd.setCornerRadii(radii); //对角圆角设置
        return gd;
    }

}
