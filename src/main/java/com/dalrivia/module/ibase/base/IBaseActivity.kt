/*
 * Provides a base activity with a custom title bar, an in-layout loading overlay, a reusable
 * loading dialog and a transparent status bar. A subclass calls initActionBar after setting its
 * content view: it finds the bar's views and routes their clicks to open hooks, and the bar
 * setters change them only after that. The overlay exists only when haveLoadingView returns true,
 * and it is added on the first onResume. The dialog is created lazily, reused on later calls, and
 * dismissed on every pause.
 */
package com.dalrivia.module.ibase.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dalrivia.module.ibase.R
import com.dalrivia.module.ibase.view.dialog.ProgressDialog

open class IBaseActivity : AppCompatActivity() {

    private var actionBarArrows//返回/切换
            : ImageView? = null
    private var actionBarClose//关闭按钮
            : ImageView? = null
    private var actionBarTitle: TextView? = null//标题
    private var actionBarRightText// 右侧的按钮
            : TextView? = null
    private var actionBarRightImage// 右侧的按钮
            : ImageView? = null
    private var actionBarRightImageTwo// 右侧的按钮
            : ImageView? = null


    private var progressDialog: ProgressDialog? = null

    private var mProgressBar: View? = null
    private var progressText: TextView? = null


    /**
     * A null fragment throws at the !! below; commitAllowingStateLoss lets the commit run after
     * state is saved, but the add can then be lost if the activity is restored.
     */
    open fun addFragment(frameLayoutId: Int, fragment: Fragment?) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(frameLayoutId, fragment!!, null)
        beginTransaction.commitAllowingStateLoss()
    }

    open fun haveLoadingView(): Boolean { return false }

    /**
     * Call this after setContentView, because findViewById searches the current content; any id
     * missing from the layout leaves its field null, so its setters and click hook silently do
     * nothing.
     */
    fun initActionBar() {
        if (hasToolbar()) {
            actionBarArrows = findViewById(R.id.action_bar_arrows)
            actionBarClose = findViewById(R.id.action_bar_close)
            actionBarTitle = findViewById(R.id.action_bar_title)
            actionBarRightText = findViewById(R.id.action_bar_right_text)
            actionBarRightImage = findViewById(R.id.action_bar_right_image)
            actionBarRightImageTwo = findViewById(R.id.action_bar_right_image_two)

            actionBarClose?.visibility =if(isShowActionBarCloseView()) View.VISIBLE else View.GONE
            actionBarArrows?.setOnClickListener{
                onActionBarArrowsLis()
            }
            actionBarClose?.setOnClickListener {
                finish()
            }
            actionBarRightImage?.setOnClickListener {
                onActionBarRightImageClick()
            }
            actionBarRightText?.setOnClickListener {
                onActionBarRightTextClick()
            }
            actionBarRightImageTwo?.setOnClickListener {
                onActionBarRightImageTwoClick()
            }
        }
    }
    fun setBarArrowsRes(res: Int) {
        actionBarArrows?.setImageResource(res)
    }
    fun setBarRightImageRes(res: Int) {
        actionBarRightImage?.setImageResource(res)
    }

    fun setBarRightImageTwoRes(res: Int) {
        actionBarRightImageTwo?.setImageResource(res)
    }


    //设置左边的箭头或设置按钮的监听（可做箭头切换）
    open fun onActionBarArrowsLis() {
        finish()
    }

    fun setActionBarTitleText(res: Int) {
        actionBarTitle?.text=getString(res)
    }
    fun setActionBarTitleText(title:String) {
        actionBarTitle?.text=title
    }

    fun setActionBarRightText(res:Int) {
        actionBarRightText?.text=getString(res)
    }
    fun setActionBarRightText(title:String) {
        actionBarRightText?.text=title
    }
    /**
     * The argument is a color resource id, resolved through resources, not a packed ARGB value;
     * the same holds for actionBarRightTextColor.
     */
    fun setBarTitleColor(color: Int) {
        actionBarTitle?.setTextColor(resources.getColor(color))
    }
    fun actionBarRightTextColor(color: Int) {
        actionBarRightText?.setTextColor(resources.getColor(color))
    }
    /**
     * This is not open, so the bar views are always looked up.
     */
    fun hasToolbar(): Boolean { return true }
    //需要显示ActionBarClose就重写这个方法，用于关闭Activity
    open fun isShowActionBarCloseView(): Boolean { return false }
    open fun onActionBarRightTextClick() {}
    open fun onActionBarRightImageClick() {}
    open fun onActionBarRightImageTwoClick() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so initProgressBar guards itself to add
        // the overlay only once.
        if (haveLoadingView()) { initProgressBar() }
    }

    private fun initProgressBar() {
        if (mProgressBar == null) {
            // The overlay is added as a full-size layer above the existing content, then hidden
            // straight away, so it starts out invisible.
            mProgressBar = layoutInflater.inflate(R.layout.fastkotlindev_dialog_progress, null)
            progressText = mProgressBar?.findViewById(R.id.msg)
            addContentView(mProgressBar, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            hideProgress()
        }
    }

    /**
     * This does nothing unless the overlay was built, which needs haveLoadingView to return true
     * and at least one onResume to have run.
     */
    fun showProgress(msg: String = "加载中...") {
        if (mProgressBar != null) {
            progressText?.text = msg
            mProgressBar?.visibility = View.VISIBLE
        }
    }

    fun hideProgress() {
        mProgressBar?.visibility = View.GONE
    }

    fun showLoadingDialog(msg: String) {
        // A dialog is not shown for a finishing or destroyed activity.
        if (isFinishing || isDestroyed) {
            return
        }
        // One dialog is kept and reused; setMsg updates its text on each call, since the
        // constructor message only applies the first time.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this, msg)
        }
        progressDialog!!.setMsg(msg)
        // Failures from show are printed and swallowed, so the caller gets no signal.
        try {
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissLoadingDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed on every pause and is not reshown on resume, so a caller must
        // call showLoadingDialog again after returning.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }



    open fun transparent(lightStatusBar: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        val decorView=window.decorView

        // Both branches let content draw behind the status bar with stable insets; the light flag
        // adds dark status-bar icons. For example, lightStatusBar=false gives LAYOUT_FULLSCREEN or
        // LAYOUT_STABLE only.
        val uiVisibility= if (lightStatusBar) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        if (sdkInt >= Build.VERSION_CODES.O_MR1) {  // 27
            // On these versions, light navigation-bar styling is added regardless of
            // lightStatusBar.
            decorView.systemUiVisibility = uiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            decorView.systemUiVisibility = uiVisibility
        }
        window.statusBarColor = Color.TRANSPARENT
    }

}
