/*
 * Activity base that fixes the orientation, sets up status-bar and inset handling, injects routes
 * and reports page opens to subclasses. onCreate sets the orientation before super.onCreate, then
 * builds the rotation animator, calls routerInject, then setup, then onPageOpen. onPageOpen also
 * fires on each new intent. The content view's top padding comes from setup, and its bottom
 * padding comes from the insets listener in the companion. A single loading dialog is created
 * lazily and reused for the life of the activity. It is dismissed and dropped in onDestroy. Each
 * onResume may show a network prompt.
 */
package com.belratro.common.base.mv

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.belratro.common.dialog.TipDialog
import com.belratro.common.utils.FullScreenContentBgDrawable
import com.belratro.common.utils.getBarColor
import com.belratro.common.utils.getStatusBarHeight
import com.belratro.common.utils.refreshStatusBarColor
import com.belratro.common.utils.nav.routerInject

abstract class BaseVMActivity : SwipeBackBaseActivity(), IVMBaseActivity {


    /**
     * Created on the first showLoadingDialog call and kept for reuse until onDestroy.
     */
    private var mLoadingDialog: LoadingDialog? = null

    private lateinit var animator: ScreenRotationAnimator


    /**
     * When true, the activity is locked to portrait. Otherwise the orientation is left to the
     * system.
     */
    open fun isNeedOrientation(): Boolean {
        return true
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so the orientation is requested before the window is
        // built.
        requestedOrientation =
            if (isNeedOrientation()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onCreate(savedInstanceState)
        // With the default isFitsSystemWindows of false, this sets fitting to true. setup then
        // sets it back to false in full-screen mode.
        if (!isFitsSystemWindows) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
        }
        animator = ScreenRotationAnimator(this@BaseVMActivity)
        routerInject(this)
        setup()
        // A subclass that sets content after super.onCreate has not set it yet when this runs.
        onPageOpen()
    }

    fun isLand(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val decorView = findViewById<View>(android.R.id.content)
        // The content view is passed to the rotation animator on each configuration change that
        // reaches this activity.
        animator.playRotationAnimation(decorView!!)
    }



    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onPageOpen()
    }

    /**
     * The dialog is dismissed before super.onDestroy, and the reference is cleared so a destroyed
     * activity holds no dialog.
     */
    override fun onDestroy() {
        mLoadingDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
        mLoadingDialog = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
    }

    /**
     * Bounds are exclusive. For a view at screen x 100 with width 50, rawX values of 100 and 150
     * count as outside, and 101 to 149 count as inside. Hidden or null views never match.
     */
    private fun isTouchInView(event: MotionEvent, view: View?): Boolean {
        if (view == null) return false
        if (view.visibility != View.VISIBLE) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val mX = event.rawX
        val mY = event.rawY
        return !(mX <= location[0] || mX >= location[0] + view.width || mY <= location[1] || mY >= location[1] + view.height)
    }


    fun <T : ViewDataBinding> setContentViewBinding(layoutId: Int): T {
        // On API 26 the layout is inflated unattached and set as content by hand. Every other
        // level uses DataBindingUtil.setContentView.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            val binding = DataBindingUtil.inflate<T>(layoutInflater, layoutId, null, false)
            setContentView(binding?.root)
            binding
        } else {
            DataBindingUtil.setContentView(this, layoutId)
        }
    }





    /**
     * 内容是否适配系统窗口
     */
    open val isFitsSystemWindows: Boolean
        get() = false

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the prompt can appear again each time the activity
        // returns while offline.
        if (isShowNetWorkDialog()) netWorkCheck()
    }

    open fun isShowNetWorkDialog(): Boolean {
        return true
    }


    override fun verticalScreen() {}

    override fun landscapeScreen() {}


    /**
     * Defaults to true.
     */
    open fun isTask(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isDrawToStatusBar(): Boolean {
        return true
    }

    override fun onPageOpen() {}

    /**
     * When not full screen, only the status-bar colour is applied. In full screen, layout extends
     * behind the system bars, the content is padded as needed, and the bar colour is drawn by the
     * content background.
     */
    private fun setup() {
        val barColor = getBarColor(this)
        if (!isFullScreen()) {
            setupStatusBar(barColor)
            return
        }
        val window = window ?: return
        val decorView = findViewById<View>(android.R.id.content) ?: return

        val statusBarHeight = getStatusBarHeight()
        // With the defaults isFullScreen true and isDrawToStatusBar true, the top padding is 0 and
        // content draws under the status bar.
        if (!isDrawToStatusBar()) {
            decorView.setPadding(0, statusBarHeight, 0, 0)
        } else {
            decorView.setPadding(0, 0, 0, 0)
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 底部留出系统栏的高度
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets -> applyInsets(this, v, insets) }
        // The status bar is made transparent so that setupStatusBar's background drawable shows
        // through it.
        window.statusBarColor = Color.TRANSPARENT
        setupStatusBar(barColor)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * 设置状态栏
     */
    private fun setupStatusBar(@ColorInt color: Int) {
        // In full screen the colour is painted by a drawable on the content view, sized by the
        // status-bar height. Otherwise the window's own status-bar colour is set.
        if (isFullScreen()) {
            val statusBarHeight = getStatusBarHeight()
            val decorView = findViewById<View>(android.R.id.content)
            decorView?.let {
                decorView.background =
                    FullScreenContentBgDrawable(color, statusBarHeight)
            }
        } else {
            window?.let {
                //设置状态栏颜色
                it.statusBarColor = color
            }
        }

        // A light bar colour passes "dark" to refreshStatusBarColor, and any other colour passes
        // "light".
        if (ColorUtils.isLightColor(color)) {
            refreshStatusBarColor(this, "dark")
        } else {
            refreshStatusBarColor(this, "light")
        }
    }

    @JvmOverloads
    fun showLoadingDialog(msg: String? = null, cancelable: Boolean = false) {
        // Calls made while the activity is finishing or destroyed do nothing.
        if (isFinishing || isDestroyed) {
            return
        }
        // cancelable only applies when the dialog is created. If the first call passes false and a
        // later call passes true, the dialog stays non-cancelable.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.Builder(this)
                .setCancelable(cancelable)
                .setCancelOutside(cancelable)
                .create()
        }
        // The message is replaced on every call, so null hides any text left from an earlier call.
        // show() runs only if the dialog is not already visible.
        mLoadingDialog?.run {
            setMessage(msg)
            if (!isShowing) {
                show()
            }
        }
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.run {
            var temp: Dialog? = null
            // The dialog is dismissed only while it is showing and the activity is alive. Any
            // exception from dismiss is swallowed by runCatching. The instance is kept for the
            // next show.
            if (isShowing && ActivityUtils.isActivityAlive(this@BaseVMActivity)) {
                temp = this
            }
            Result.runCatching {
                temp?.dismiss()
            }
        }
    }

    private fun netWorkCheck() {
        // When offline, this builds a TipDialog whose positive button opens the system Wi-Fi
        // settings. The cancel button has an empty action.
        if (!NetworkUtils.isConnected()) {
            TipDialog(this)
                .setTitle("温馨提示")
                .setMessage("网络连接失败，请到设置界面连接")
                .setNavButton("取消") {}
                .setPositiveButton("去设置") {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                .build()
        }
    }

    companion object {
        /**
         * The content view's insets listener (also reached through DispatchingListener): only the
         * bottom padding is replaced, keeping the top padding set in setup, so content clears the
         * navigation bar. Insets are returned unconsumed.
         */
        @JvmStatic
        fun applyInsets(activity: BaseVMActivity, v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val inset = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            if (!activity.isFitsSystemWindows) {
                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    inset.bottom
                )
            }
            return insets
        }
    }
}
