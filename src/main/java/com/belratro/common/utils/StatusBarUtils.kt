/*
 * Reads the theme's colorPrimaryDark, paints the activity's status bar with it and picks dark or
 * light status-bar icons from how light that color is; it also reports status and navigation bar
 * heights. setStatusBar is the entry point. It can make the bar transparent and lay content under
 * it, then calls setupStatusBar, which either colors the window's bar or hands the color to a
 * drawable behind the content. setupStatusBar then calls setStatusBarLightMode or
 * setStatusBarDarkMode, which go through the Meizu reflection path or straight to
 * setStatusBarLightModeOrigin. No state is kept here: everything lives in the window and its decor
 * view flags.
 */
@file:JvmName("StatusBarUtils")

package com.belratro.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.appcompat.R
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.RomUtils

@ColorInt
fun statusBarColor(context: Context): Int {
    // The attribute array has one entry, so index 0 is colorPrimaryDark; if the theme does not
    // define it, the result is white.
    val typedArray =
        context.theme.obtainStyledAttributes(intArrayOf(R.attr.colorPrimaryDark))
    val colorPrimaryDark = typedArray.getColor(0, Color.WHITE)
    // Recycled only after the color has been read, because a recycled TypedArray must not be read.
    typedArray.recycle()
    return colorPrimaryDark
}

/**
 * Same lookup as statusBarColor, so for a given context both return the same color.
 */
@ColorInt
fun getBarColor(context: Context): Int {
    val typedArray =
        context.theme.obtainStyledAttributes(intArrayOf(R.attr.colorPrimaryDark))
    val colorPrimaryDark = typedArray.getColor(0, Color.WHITE)
    typedArray.recycle()
    return colorPrimaryDark
}


fun Context.getStatusBarHeight(): Int {
    // The receiver is not used; BarUtils works out the height itself.
    return BarUtils.getStatusBarHeight()
}

fun Context.getNavBarHeight(): Int {
    return BarUtils.getNavBarHeight()
}
@Keep
@SuppressLint("InternalInsetResource")
fun Context.getLegacyNavBarHeight(callBack: (Int) -> Unit) {
    // Only an Activity has a window here, so any other Context, or an activity without a window,
    // reports 0 at once.
    val view = (this as? Activity)?.window?.decorView
    if (view == null) {
        callBack(0)
        return
    }
    // The callback runs on each insets dispatch to the decor view, so it can fire several times,
    // or not until insets are first applied. Setting this listener replaces any listener set
    // earlier on the same view.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // A zero or negative bottom inset is reported as 0.
        if (navInsets.bottom > 0) {
            callBack(navInsets.bottom)
        } else {
            callBack(0)
        }
        // The insets are passed back unchanged, not consumed.
        insets
    }
}

fun Context.getNavigationBarHeight(callBack: (Int) -> Unit) {
    // On API 30 and above the height is read at once from the current window metrics.
    // getInsetsIgnoringVisibility still reports the bar's size while the bar is hidden.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowManager = getSystemService(WindowManager::class.java)!!
        val windowInsets = windowManager.currentWindowMetrics.windowInsets
        val navInsets = windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.navigationBars()
        )
        // Only the bottom edge counts, so a navigation bar on a side edge gives 0.
        callBack(navInsets.bottom)
    } else {
        // Below API 30 the height arrives later through the insets listener, and may arrive more
        // than once.
        getLegacyNavBarHeight { height ->
            callBack(height)
        }
    }
}


/**
 * 根据 mode（light / dark）刷新状态栏字体颜色
 */
fun refreshStatusBarColor(activity: Activity, mode: String) {
    // Any mode other than "light" or "dark" is ignored.
    if (mode == "light" || mode == "dark") {
        // Posted to the decor view, so the change runs on its message queue after the work already
        // pending there.
        activity.window.decorView.post {
            try {
                activity.window.decorView.requestApplyInsets()
                if (mode == "light") {
                    activity.window.decorView.apply {
                        // "light" clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives light icons
                        // meant for a dark bar; "dark" sets it below.
                        systemUiVisibility =
                            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                } else if (mode == "dark") {
                    activity.window.decorView.apply {
                        systemUiVisibility =
                            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }
}

/**
 * 设置状态栏, isFullScreen 为 true 时状态栏透明并让布局延伸到状态栏下
 */
fun setStatusBar(context: Activity, isFullScreen: Boolean) {
    // Read before the branch because both paths need it.
    val statusBarColor = statusBarColor(context)
    if (isFullScreen) {
        // If there is no window, the full-screen path returns before changing anything.
        val window = context.window ?: return
        window.statusBarColor = Color.TRANSPARENT
        val decorView: View = window.decorView
        // Runs before the layout flags are added. setupStatusBar may set the light-status-bar bit,
        // and the OR below keeps it.
        setupStatusBar(statusBarColor, context, true)
        val decorViewSystemUiVisibility = decorView.systemUiVisibility
        // Existing flags are kept; only LAYOUT_STABLE and LAYOUT_FULLSCREEN are added so the
        // layout extends under the bar.
        val systemUiVisibility = decorViewSystemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = systemUiVisibility
    } else {
        setupStatusBar(statusBarColor, context, false)
    }
}

/**
 * 设置状态栏底色及亮暗
 */
fun setupStatusBar(@ColorInt statusBarColor: Int, context: Activity, isLayout: Boolean) {
    if (isLayout) {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // With content laid under the bar, the color and the bar height go to a background
        // drawable on android.R.id.content, replacing its current background.
        val content = context.findViewById<View>(android.R.id.content)
        content?.background = FullScreenBarBgDrawable(statusBarColor, statusBarHeight)
    } else {
        context.window?.statusBarColor = statusBarColor
    }
    // The icon color follows how light the bar color is: a light color (for example the white
    // fallback) selects dark icons. When isLayout is true, TRANSPARENT is passed so the window's
    // own bar stays clear.
    if (ColorUtils.isLightColor(statusBarColor)) {
        setStatusBarLightMode(
            context.window,
            if (isLayout) Color.TRANSPARENT else statusBarColor
        )
    } else {
        setStatusBarDarkMode(
            context.window,
            if (isLayout) Color.TRANSPARENT else statusBarColor
        )
    }
}

/**
 * 设置状态栏颜色
 */
fun setStatusBarColor(window: Window, @ColorInt color: Int) {
    window.statusBarColor = color
}

/**
 * 设置 状态栏白色字体
 */
fun setStatusBarDarkMode(window: Window, @ColorInt statusBarColor: Int? = null) {
    // On Meizu ROMs the reflection path runs, and it also applies the standard flag.
    if (RomUtils.isMeizu()) {
        setStatusBarLightModeFlyMe(window, false)
    } else {
        window.setStatusBarLightModeOrigin(false)
    }
    // With no color given, only the icon mode changes.
    if (statusBarColor != null) setStatusBarColor(window, statusBarColor)
}

/**
 * 设置 状态栏黑色字体
 */
fun setStatusBarLightMode(
    window: Window,
    @ColorInt statusBarColor: Int? = null,
) {
    val isSuccess = if (RomUtils.isMeizu()) {
        setStatusBarLightModeFlyMe(window, true)
    } else {
        window.setStatusBarLightModeOrigin(true)
        true
    }
    if (statusBarColor != null) {
        // The given color is applied on success; otherwise a fixed fallback color is used.
        if (isSuccess) {
            setStatusBarColor(window, statusBarColor)
        } else setStatusBarColor(window, Color.parseColor("#dddddd"))
    }
}

/**
 * Flyme 修改状态栏颜色模式的方法
 *
 * @param window     需要设置的窗口
 * @param lightDarkText 改变文字颜色
 * @return 总是返回 true
 */
fun setStatusBarLightModeFlyMe(window: Window?, lightDarkText: Boolean): Boolean {
    var result = true
    if (window != null) {
        try {
            val lp = window.attributes
            // Both names are looked up by reflection on WindowManager.LayoutParams. If either
            // field is missing, an exception skips straight to the catch block.
            val darkFlag =
                WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags =
                WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The flag is static, so it is read with a null receiver.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            // Sets the bit for dark icons and clears it for light icons, leaving other bits as
            // they were.
            value = if (lightDarkText) {
                value or bit
            } else {
                value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // Writing the attributes back is what makes the window apply the changed flags.
            window.attributes = lp
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs whether or not the reflection worked, so the standard light-status-bar flag is
            // always updated too.
            window.setStatusBarLightModeOrigin(lightDarkText)
        }
    }
    return result
}

/**
 * 原生系统修改状态栏颜色模式的方法
 *
 * @receiver 需要设置的窗口
 * @param lightDarkText 改变文字颜色
 */
fun Window.setStatusBarLightModeOrigin(lightDarkText: Boolean) {
    var systemUiVisibility = decorView.systemUiVisibility
    systemUiVisibility = if (lightDarkText) {
        // The bit is set only when it is not already set, so other flags are left alone.
        if ((systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility
        }
    } else {
        if (!((systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)) {
            systemUiVisibility
        } else {
            // XOR on a bit that is already set clears it. For example, 0x2000 xor 0x2000 gives 0.
            // If the bit is clear, the flags are left as they are.
            systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
    decorView.systemUiVisibility = systemUiVisibility
}
