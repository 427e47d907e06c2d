/*
 * Data binding adapters that let layout XML set click throttling, heights, margins, visibility,
 * text paint and style, image and background sources, and RecyclerView setup. Each adapter is a
 * static function that the binding library calls whenever its bound expression changes, and the
 * adapters share no state with each other. Several adapters serve the same XML attribute with
 * different parameter types, and the binding library picks one by the type of the bound value.
 * Where an Int may hold either a resource id or a raw color, the code tries the resource lookup
 * first and falls back to using the number as a color. The value -100 hides the view in some
 * adapters and skips the update in others.
 */
package com.dalrivia.module.ibase.bd

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.event.util.LoggerUtil
import com.dalrivia.module.ibase.utils.DateUtils
import com.dalrivia.module.ibase.utils.ScreenUtils

/**
 * 通用的BindingAdapter
 */
object CommonBD {
    /**
     * 设置onClick处理点击事件,间隔0.3s内的重复点击会被忽略
     */
    @JvmStatic
    @BindingAdapter(value = ["android:onClick"], requireAll = false)
    fun setOnClick(view: View, clickListener: View.OnClickListener) {
        // Only this listener captures lastClickTime, so each binding gets its own throttle.
        // Example: clicks at 5000, 5200 and 5400 ms run the first, ignore the second (200 is not
        // above 300) and run the third (400 since 5000).
        var lastClickTime = 0L
        view.setOnClickListener {
            val currentTime = DateUtils.getTimesTampInMS()
            if (currentTime - lastClickTime > 300L) {
                lastClickTime = currentTime
                clickListener.onClick(view)
            } else {
                LoggerUtil.i("===click", "ignore...")
            }
        }
    }

    /**
     * 处理点击事件,xml调用方式：
     * app:clickInterval="1000"
     * android:onClick="@{(view)->doSomething}"
     * 可以控制点击间隔,interval<0时按0处理
     */
    @JvmStatic
    @BindingAdapter(value = ["android:onClick", "clickInterval"], requireAll = false)
    fun setOnClickWithInterval(view: View, clickListener: View.OnClickListener, interval: Int) {
        var lastClickTime = 0L
        view.setOnClickListener {
            val currentTime = DateUtils.getTimesTampInMS()
            // The interval is read on each click, and negative values clamp to 0. With 0, the
            // strict greater-than still drops a second click within the same millisecond. With
            // 1000 and a pass at 5000, a click at 5600 is ignored and one at 6200 runs.
            val i = if (interval < 0) 0 else interval
            if (currentTime - lastClickTime > i.toLong()) {
                lastClickTime = currentTime
                clickListener.onClick(view)
            } else {
                LoggerUtil.i("===click", "ignore...")
            }
        }
    }

    @BindingAdapter(value = ["heightDefault"], requireAll = false)
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        // Zero and negative heights are skipped, so constants below zero such as MATCH_PARENT and
        // WRAP_CONTENT cannot be applied through this attribute.
        if (height <= 0) {
            return
        }
        val layoutParams = view.layoutParams
        if (layoutParams != null) {
            layoutParams.height = height
            // Assigning layoutParams back makes the view request a new layout; only mutating the
            // object would not.
            view.layoutParams = layoutParams
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["heightSet"], requireAll = false)
    fun heightSet(view: View, height: Int) {
        // Unlike heightDefault, this accepts any height value. Nothing happens until the view has
        // been laid out with a positive width, so a binding that runs before the first layout pass
        // leaves the height unchanged.
        if (view.width <= 0) {
            return
        }
        val layoutParams = view.layoutParams
        if (layoutParams != null) {
            layoutParams.height = height
            view.layoutParams = layoutParams
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["isThruText"], requireAll = false)
    fun setThruText(view: TextView, isSet: Boolean) {
        if (isSet) {
            // The strike-through flag is added to the existing paint flags and anti-aliasing is
            // switched on. false clears the strike-through flag.
            view.paint.flags = view.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            view.paint.isAntiAlias = true
        } else {
            view.paint.flags = view.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["isBottomLine"], requireAll = false)
    fun isBottomLine(view: TextView, isSet: Boolean) {
        if (isSet) {
            // This uses the same flag handling as isThruText, but with the underline flag; all
            // other paint flags are kept.
            view.paint.flags = view.paint.flags or Paint.UNDERLINE_TEXT_FLAG
            view.paint.isAntiAlias = true
        } else {
            view.paint.flags = view.paint.flags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["setLayoutManger"], requireAll = false)
    fun setLayoutManger(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
        // Any layout manager already on the RecyclerView is replaced.
        recyclerView.layoutManager = layoutManager
    }

    @JvmStatic
    @BindingAdapter(value = ["setFullSpan"], requireAll = false)
    fun setFullSpan(view: View, isFullSpan: Boolean) {
        // Only true is applied; false returns without touching the params. Views whose params are
        // not from a StaggeredGridLayoutManager are left unchanged.
        if (!isFullSpan) {
            return
        }
        val layoutParams = view.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = isFullSpan
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["simpleItemAnimator"], requireAll = false)
    fun setSupportsChangeAnimations(view: RecyclerView, supportsChangeAnimations: Boolean) {
        // true leaves the current animator as it is. false turns off change animations when the
        // animator is a SimpleItemAnimator, such as the default one, and otherwise removes the
        // animator entirely.
        if (supportsChangeAnimations) {
            return
        }
        val itemAnimator = view.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        } else {
            view.itemAnimator = null
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["android:background"], requireAll = false)
    fun setBackground(view: View, drawable: Drawable) {
        view.background = drawable
    }

    @JvmStatic
    @BindingAdapter(value = ["android:background"], requireAll = false)
    fun setBackground(view: View, resource: Int) {
        // -100 hides the view with INVISIBLE, so it still takes space. Any other value makes an
        // INVISIBLE view visible again, while a GONE view stays gone.
        if (resource == -100) {
            view.visibility = View.INVISIBLE
            return
        }
        if (view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }
        // The Int is first used as a drawable resource id. If that throws, the same number is
        // applied as an ARGB color, and a failure there is only printed.
        try {
            view.setBackgroundResource(resource)
        } catch (throwable: Throwable) {
            try {
                view.setBackgroundColor(resource)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["marginTopDefault"], requireAll = false)
    fun marginTop(view: View, topMargin: Int) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // The value is applied as pixels with no conversion. Views whose params have no
            // margins are left alone.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin
            view.layoutParams = params
        }
    }

    @JvmStatic
    @BindingAdapter(value = [
        "bindMarginTop", "bindMarginStart", "bindMarginEnd", "bindMarginBottom"], requireAll = false)
    /**
     * Attributes not set in XML arrive as 0, and a zero side keeps that side's current margin.
     * Nonzero values pass through ScreenUtils.dp2px. Example: bindMarginTop=8 alone keeps start,
     * end and bottom and sets top to dp2px(8). setMargins takes left, top, right, bottom, so the
     * start and end values fill left and right.
     */
    fun View.setBindMargin(top: Int = 0, start: Int = 0, end: Int = 0, bottom: Int = 0) {
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        marginLayoutParams?.let {
            val startI = if (start == 0) (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0 else
                ScreenUtils.dp2px(start)
            val topI = if (top == 0) (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0 else
                ScreenUtils.dp2px(top)
            val endI = if (end == 0) (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0 else
                ScreenUtils.dp2px(end)
            val bottomI = if (bottom == 0) (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 else ScreenUtils.dp2px(bottom)
            marginLayoutParams.setMargins(startI, topI, endI, bottomI)
        }
        // Reassigning the same params object makes the view lay out again with the new margins.
        marginLayoutParams?.let { this.layoutParams = it }
    }

    @JvmStatic
    @BindingAdapter(value = [
        "bindForceMarginTop", "bindForceMarginStart", "bindForceMarginEnd", "bindForceMarginBottom"], requireAll = false)
    fun View.setBindForceMargin(top: Int = 0, start: Int = 0, end: Int = 0, bottom: Int = 0) {
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        // Unlike bindMargin, a zero side is forced to 0 instead of keeping the old margin, so
        // every call replaces all four margins.
        marginLayoutParams?.setMargins(if (start == 0) 0 else ScreenUtils.dp2px(start), if (top == 0) 0 else ScreenUtils.dp2px(top), if (end == 0) 0 else ScreenUtils.dp2px(end), if (bottom == 0) 0 else ScreenUtils.dp2px(bottom))
        marginLayoutParams?.let { this.layoutParams = it }
    }

    @JvmStatic
    @BindingAdapter(value = [
        "bindMarginDefaultTop", "bindMarginDefaultStart", "bindMarginDefaultEnd", "bindMarginDefaultBottom"], requireAll = false)
    fun View.setBindDefaultMargin(top: Int = 0, start: Int = 0, end: Int = 0, bottom: Int = 0) {
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        marginLayoutParams?.let {
            // This follows the same keep-on-zero rule as bindMargin, but nonzero values are used
            // as pixels without dp2px.
            val startI = if (start == 0) (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0 else
                start
            val topI = if (top == 0) (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0 else
                top
            val endI = if (end == 0) (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0 else
                end
            val bottomI = if (bottom == 0) (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0 else bottom
            marginLayoutParams.setMargins(startI, topI, endI, bottomI)
        }
        marginLayoutParams?.let { this.layoutParams = it }
    }

    @JvmStatic
    @BindingAdapter(value = ["android:visibility"], requireAll = false)
    fun setViewVisible(view: View, isVisible: Boolean) {
        // false maps to GONE, so the hidden view gives up its space. The Int overload below
        // applies a View visibility constant as given.
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter(value = ["android:visibility"], requireAll = false)
    fun setViewVisible(view: View, visibility: Int) {
        view.visibility = visibility
    }

    @JvmStatic
    @BindingAdapter(value = ["isBold"], requireAll = false)
    fun setBold(view: TextView, isBold: Boolean) {
        if (isBold) {
            // A null typeface with a style makes TextView use the default family in that style,
            // which replaces any custom font.
            view.setTypeface(null, Typeface.BOLD)
        } else {
            view.setTypeface(null, Typeface.NORMAL)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["gravity"], requireAll = false)
    fun setGravity(view: TextView, gravity: Int) {
        view.gravity = gravity
    }

    @JvmStatic
    @BindingAdapter(value = ["android:src"], requireAll = false)
    fun setSrc(view: ImageView, isSet: Int) {
        // -100 hides the image with INVISIBLE. Any other value is used as a drawable resource id
        // and makes an INVISIBLE view visible again.
        if (isSet == -100) {
            view.visibility = View.INVISIBLE
            return
        }
        if (view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
        }
        view.setImageResource(isSet)
    }

    @JvmStatic
    @BindingAdapter(value = ["android:src"], requireAll = false)
    fun setSrc(view: ImageView, bitmap: Bitmap) {
        view.setImageBitmap(bitmap)
    }

    @JvmStatic
    @BindingAdapter(value = ["android:textStyle"], requireAll = false)
    fun setCustomTextStyle(tx: TextView, style: Int) {
        // The style is always applied to the sans-serif family, so a font set elsewhere is
        // replaced.
        tx.setTypeface(Typeface.SANS_SERIF, style)
    }

    /**
     * 不设置的话传入-100
     * @param view TextView
     * @param color Int
     */
    @JvmStatic
    @BindingAdapter(value = ["android:textColorSet"], requireAll = false)
    fun setTextColor(view: TextView, color: Int) {
        if (color == -100) {
            return
        }
        try {
            // Resources.getColor throws when the Int is not a color resource id, and the catch
            // then applies the number directly as an ARGB color.
            val colorResId = BaseApplication.getInstances().resources.getColor(color)
            view.setTextColor(colorResId)
        } catch (e : Exception) {
            view.setTextColor(color)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["setItemDecoration"], requireAll = false)
    fun setItemDecoration(recyclerView: RecyclerView, itemDecoration: RecyclerView.ItemDecoration) {
        // Decorations are appended, so each call adds the given one alongside any already present.
        recyclerView.addItemDecoration(itemDecoration)
    }

    @JvmStatic
    @BindingAdapter(value = ["imageViewRotation"], requireAll = false)
    fun imageViewRotation(imageView: ImageView, retion: Int) {
        // The pivot uses the size at binding time. Before the first layout the size is 0, so the
        // default center pivot is kept. Rotation is in degrees.
        if (imageView.width > 0 && imageView.height > 0) {
            // Integer division halves the size, so a 101 px wide image pivots at 50.
            imageView.pivotX = (imageView.width / 2).toFloat()
            imageView.pivotY = (imageView.height / 2).toFloat()
        }
        imageView.rotation = retion.toFloat()
    }

    @JvmStatic
    @BindingAdapter(value = ["imageViewColor"], requireAll = false)
    fun imageViewColor(imageView: ImageView, color: Int) {
        // 0 skips the call, so a value of 0 neither sets nor clears a filter. Any other Int is
        // tried as a color resource first and used as a raw color if ContextCompat.getColor
        // throws.
        if (color != 0) {
            try {
                val colorResId =
                    ContextCompat.getColor(BaseApplication.getInstances(), color)
                imageView.setColorFilter(colorResId)
            } catch (throwable: Throwable) {
                imageView.setColorFilter(color)
            }
        }
    }
}
