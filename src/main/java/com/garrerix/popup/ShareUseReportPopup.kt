/*
 * A full-screen popup that shows a report bitmap and offers two actions: saving the bitmap to
 * storage, or sharing it to WeChat Moments. setBimap supplies and sizes the image, and both
 * actions first check that a bitmap exists, showing a toast when none does. Saving asks for the
 * storage permission through PermissionUtils and writes the file only once it is granted. A
 * successful save then closes the popup.
 */
package com.garrerix.popup

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.aries.ui.view.radius.RadiusLinearLayout
import com.dalrivia.module.ibase.BaseApplication
import com.hjq.permissions.permission.base.IPermission
import com.garrerix.R
import com.belratro.common.utils.ImgSaveUtils
import com.belratro.common.utils.ShareUtils
import com.belratro.common.utils.SizeUtil
import com.belratro.common.utils.permission.PermissionExt
import com.belratro.common.utils.permission.PermissionUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import razerdp.basepopup.BasePopupWindow

/**
 * 分享用户报告弹窗
 */
class ShareUseReportPopup(context: Context?) : BasePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    private var iv_content: ImageView? = null
    private var iv_close: ImageView? = null
    private var rll_down: RadiusLinearLayout? = null
    private var ll_share_friend: LinearLayout? = null
    /**
     * Image being shown and acted on; it stays null until setBimap is called.
     */
    private var mBitmap: Bitmap? = null

    init {
        setContentView(R.layout.popup_share_use_report)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        iv_content = findViewById(R.id.iv_content)
        iv_close = findViewById(R.id.iv_close)
        rll_down = findViewById(R.id.rll_down)
        ll_share_friend = findViewById(R.id.ll_share_friend)
        // The dim backdrop colour is resolved through the application instance and the base
        // module's resources.
        setBackgroundColor(
            ContextCompat.getColor(
                BaseApplication.getInstances(),
                com.dalrivia.module.ibase.R.color.c_20000000
            )
        )
        iv_close?.setOnClickListener { dismiss() }

        // Outside taps do not close the popup, so closing is left to iv_close or a completed save.
        setOutSideTouchable(false)
        setOutSideDismiss(false)

        rll_down?.setOnClickListener { onSaveClick(it) }

        ll_share_friend?.setOnClickListener { onShareClick() }
    }

    fun onSaveClick(view: View) {
        //下载
        if (mBitmap == null) {
            ToastUtil.toastShortMessage(context.getString(com.garrerix.iresource.R.string.share_photo_no_exits))
            return
        }
        // The view's context is cast to Activity for the permission request, and saveImg runs only
        // from the granted callback.
        PermissionUtils.request(
            (view.context as Activity),
            arrayOf(PermissionExt.extPermission),
            "\u4e3a\u4e86\u6b63\u5e38\u4f7f\u7528\u4fdd\u5b58\u56fe\u7247\u529f\u80fd\uff0c\u9700\u8981\u83b7\u53d6\u60a8\u7684\u5b58\u50a8\u6743\u9650",
            object : PermissionUtils.PermissionCallback {
                override fun onPermissionsGranted(permissions: List<IPermission>) {
                    /// 已经有这个权限
                    saveImg()
                }
            })
    }

    fun onShareClick() {
        //分享好友
        if (mBitmap == null) {
            ToastUtil.toastShortMessage((context.getString(com.garrerix.iresource.R.string.share_photo_no_exits)))
            return
        }
        // Shares with an empty title and leaves the popup open, unlike a successful save.
        ShareUtils.shareImage(context,mBitmap,"",SHARE_MEDIA.WEIXIN_CIRCLE)
    }

    fun saveImg() {
        // The millisecond timestamp prefix keeps file names distinct; a time of 123456 gives
        // 123456shareReport.jpg.
        val name: String = System.currentTimeMillis().toString() + "shareReport.jpg"
        // Uses the TUIKit application context. A failure toasts the saver's own message, while
        // success dismisses the popup before toasting.
        ImgSaveUtils.saveBitmap(
            TUIKit.getAppContext(),
            mBitmap,
            name,
            object : ImgSaveUtils.ImgSaveBitmapListener {
                override fun onFail(msg: String) {
                    ToastUtil.toastShortMessage(msg)
                }

                override fun onSuccess(path: String) {
                    dismiss()
                    ToastUtil.toastShortMessage(context.getString(com.garrerix.iresource.R.string.save_success))
                }
            })
    }

    fun setBimap(bitmap: Bitmap) {
        mBitmap = bitmap
        // Sizes the image to about 74.7% of screen width and 69.0% of screen height. On a
        // 1080x2160 screen that is 806 by 1490 pixels. These lines have an effect only after
        // onViewCreated has found iv_content.
        iv_content?.layoutParams?.width = (SizeUtil.getScreenWidth() * 0.74666667f).toInt()
        iv_content?.layoutParams?.height = (SizeUtil.getScreenHeight() * 0.69003690f).toInt()
        iv_content?.setImageBitmap(bitmap)
    }

}
