/*
 * Base dialog fragment that gives subclasses a transparent, gravity-positioned window and cancel
 * rules driven by getCancelOut. It also provides an optional ProgressDialog that is dismissed on
 * pause, and companion helpers that attach a dialog to an activity. The host activity is cached in
 * mActivity, which is set in onAttach, in onCreate and by showDialog. mActivity must be set before
 * showProgressDialog runs. onStart sets gravity and a full-width, wrap-height window, and
 * subclasses adjust this after calling super.
 */
package com.belratro.common.dialog.bottomdialog

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.belratro.common.R

abstract class BaseDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Any call that reads mActivity before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Null whenever no progress dialog is showing. dismissProgress resets it, so each show builds
     * a fresh ProgressDialog.
     */
    private var mProgressDialog: ProgressDialog? = null
    var handler: Handler = Handler()
    abstract fun getGravityStyle(): Int

    open fun dialogTransparent(dimAmount: Float) {
        val window = dialog?.window
        window?.let {
            val layoutParams = it.attributes
            layoutParams.dimAmount = dimAmount
            // The dim flag is ORed in so that the window's other flags are kept. Without the flag,
            // dimAmount has no effect.
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            it.attributes = layoutParams
        }
    }


    /**
     * Cancels and dismisses only a dialog that is still showing. Any exception is printed and
     * swallowed, so a call after the window is gone does not crash.
     */
    fun dismissProgress() {
        try {
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                if (mProgressDialog != null) {
                    mProgressDialog!!.cancel()
                }
                if (mProgressDialog != null) {
                    mProgressDialog!!.dismiss()
                }
                mProgressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * dialog是否正在显示
     *
     * @return 正在显示返回true 负责返回false
     */
    fun isShowing(): Boolean {
        return if (dialog == null) {
            false
        } else dialog!!.isShowing
    }

    /**
     * 当fragment绑定到Activity时调用
     *
     * @param context 让fragment可以获取Activity的context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        mActivity = context as FragmentActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            mActivity = activity as FragmentActivity
        }
        // Subclasses call setStyle again after super.onCreate, so their theme replaces this one.
        setStyle(STYLE_NO_TITLE, R.style.DialogBottomCustomeStyle)
    }

    /**
     * 页面暂停时关闭加载进度框
     * */
    override fun onPause() {
        super.onPause()
        dismissProgress()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window: Window? = dialog?.window
        window?.let {
            // The transparent background lets the layout's own shape show, not the theme's window
            // frame.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = it.attributes
            layoutParams.gravity = getGravityStyle()
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }

        // For example, if getCancelOut returns false, tapping outside the dialog does nothing and
        // Back is consumed. With the default true, both close the dialog.
        dialog?.setCanceledOnTouchOutside(getCancelOut())

        // Returning true consumes the key. Back is therefore swallowed exactly when getCancelOut
        // is false, and other keys pass through.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) !getCancelOut() else false
        }
    }


    override fun onClick(v: View?) {

    }

    /**
     * Subclasses override this to make the dialog modal.
     */
    open fun getCancelOut(): Boolean {
        return true
    }

    fun showProgressDialog() {
        // 加载进度条
        showProgressDialog("正在加载中，请稍后···")
    }

    fun showProgressDialog(message: String?) {
        // 加载进度条
        showProgressDialog(true, false, message)
    }

    /**
     * 显示进度对话框
     *
     * @param cancelable          进度是否可以取消
     * @param cancelOnTouchOutside 触摸是否可以取消
     * @param message             进度对话框内容
     */
    fun showProgressDialog(cancelable: Boolean, cancelOnTouchOutside: Boolean, message: String?) {
        // Showing a dialog on a dying activity would fail, so the call returns without creating
        // anything.
        if (mActivity.isDestroyed || mActivity.isFinishing) {
            // 如果界面销毁和退出则不再显示进度
            return
        }
        // Dismissing first clears any dialog already showing. Because dismissProgress sets the
        // field to null only for a dialog that is showing, a hidden one is reused rather than
        // created again.
        dismissProgress()
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(mActivity)
        }
        if (mProgressDialog != null) {
            mProgressDialog!!.setCancelable(cancelable)
        }
        if (mProgressDialog != null) {
            mProgressDialog!!.setCanceledOnTouchOutside(cancelOnTouchOutside)
        }
        if (mProgressDialog != null) {
            mProgressDialog!!.setMessage(message)
        }
        if (mProgressDialog != null && !java.lang.Boolean.valueOf(mProgressDialog != null && mProgressDialog!!.isShowing)) {
            mProgressDialog!!.show()
        }
    }


    /**
     * The helpers add a dialog without a container view. Passing 0 as the container id and the
     * class name as the tag means the dialog can later be found by that tag.
     */
    companion object {

        /**
         * 显示dialog
         *
         * @param activity
         * @return BaseDialogFragment
         */
        fun showDialog(activity: FragmentActivity, dialogClass: Class<out BaseDialogFragment?>): BaseDialogFragment? {
            return showDialog(activity, dialogClass, null)
        }
        fun showDialog(activity: FragmentActivity, baseDialogFragment: BaseDialogFragment): BaseDialogFragment {
            return showDialog(activity, baseDialogFragment, null)
        }

        /**
         * 显示dialog
         *
         * @param activity
         * @param bundle
         * @return BaseDialogFragment
         */
        fun showDialog(activity: FragmentActivity, dialogClass: Class<out BaseDialogFragment?>,
                       bundle: Bundle?): BaseDialogFragment? {
            var df: BaseDialogFragment? = null
            try {
                // This needs a public no-argument constructor. If reflection fails, the method
                // prints the error and returns null.
                df = dialogClass.newInstance()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                return df
            } catch (e: InstantiationException) {
                e.printStackTrace()
                return df
            }
            try {
                if (bundle != null) {
                    df?.arguments = bundle
                }
                // mActivity is set directly here so it is available even before the fragment is
                // attached.
                df?.mActivity = activity
                val ft: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
                ft.add(0, df!!, dialogClass.name)
                // commit is asynchronous, so the returned fragment has not run onCreate yet when
                // the method returns.
                ft.commit()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }

            return df
        }

        /**
         * 显示dialog
         *
         * @param activity
         * @param bundle
         * @return BaseDialogFragment
         */
        fun showDialog(activity: FragmentActivity, dialogFragment: BaseDialogFragment,
                       bundle: Bundle?): BaseDialogFragment {

            try {
                if (bundle != null) {
                    dialogFragment.arguments = bundle
                }
                dialogFragment.mActivity = activity
                val ft: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
                // The tag is the runtime class name, so two dialogs of the same class share one
                // tag.
                ft.add(0, dialogFragment, dialogFragment::class.java.name)
                ft.commit()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }

            return dialogFragment
        }

    }


}
