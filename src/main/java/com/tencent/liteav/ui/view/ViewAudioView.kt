/*
 * Shows the in-call audio panel and runs a seconds counter on the main looper. Each tick formats
 * the elapsed time as mm:ss and passes it to onCountDownCallBack. The view registers itself as a
 * lifecycle observer when attached, so the owner's destroy event stops the ticking.
 * addUserToManager takes a TRTCAudioLayout from the bound layout manager for a user and fills in
 * that user's name, avatar and description. updateUserView fills a missing name or avatar from the
 * IM SDK profile lookup.
 */
package com.tencent.liteav.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.drake.net.utils.runMain
import com.dalrivia.module.ibase.bd.loadCorner
import com.garrerix.iresource.R
import com.belratro.common.base.mv.BaseBindView
import com.belratro.common.utils.Logger
import com.belratro.common.utils.ResUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.ui.audiolayout.TRTCAudioLayout
import com.tencent.liteav.ui.audiolayout.TRTCAudioLayoutManager
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewAudioingItemBinding

class ViewAudioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseBindView<ViewAudioingItemBinding>(context, attrs, defStyleAttr),
    DefaultLifecycleObserver {

    init {
        // The binding is always told it is not in landscape, both here and after any configuration
        // change.
        mBinding?.setIsLand(false)
    }
    /**
     * Holds the seconds counted since startCount. For example, index 75 is shown as "01:15",
     * because 75 / 60 = 1 and 75 % 60 = 15.
     */
    var index = 0
    private val mHandle: Handler = Handler(Looper.getMainLooper())

    /**
     * Adds to the counter before formatting it, so the first callback reports "00:01", not
     * "00:00".
     */
    private val runnable = object : Runnable {
        @SuppressLint("DefaultLocale")
        override fun run() {
            index++
            val timeInfo = String.format("%02d:%02d", index / 60, index % 60)
            // deliver the elapsed time on the main thread
            runMain {
                onCountDownCallBack?.invoke(timeInfo)
            }
            // The runnable posts itself again each time it runs, so ticks continue every 1000 ms
            // until onDestroy removes it.
            mHandle.postDelayed(this, 1000)
        }
    }

    var onCountDownCallBack: ((String) -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * Sets the counter back to zero and then runs the first tick at once, so "00:01" reaches the
     * callback right away.
     */
    fun startCount() {
        index = 0
        mHandle.post(runnable)
    }

    /**
     * Asks the manager for a layout keyed by userId and returns it, or null if the manager or
     * layout is absent. The avatar is loaded only when its URL is non-null, with a corner radius
     * of 20 and the default user drawable used for both placeholder and error.
     */
    fun addUserToManager(data: UserModel): TRTCAudioLayout? {
        // 分配 Layout 用于显示音量大小
        val layout = getAudioManager()?.allocAudioCallLayout(data.userId)
        layout?.let { trtcVolumeLayout ->
            trtcVolumeLayout.setUserId(data.userName)
            data.userAvatar?.let {
                trtcVolumeLayout.getImageView().loadCorner(
                    it,
                    20,
                    ResUtils.drawable(R.mipmap.defalut_user),
                    ResUtils.drawable(R.mipmap.defalut_user)
                )
            }
            trtcVolumeLayout.setDescTv(data.lawyerFirmName)
        }
        return layout
    }

    /**
     * Returns null while the binding is missing.
     */
    fun getAudioManager(): TRTCAudioLayoutManager? {
        return mBinding?.videoManager
    }

    override fun getLayoutId(): Int {
        return com.tencent.qcloud.tim.tuikit.live.R.layout.view_audioing_item
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.i("ViewVideoingView", "onAttachedToWindow")
        // Observes the lifecycle only while attached, so that onDestroy can cancel the pending
        // tick.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mBinding?.setIsLand(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removes the queued runnable so the handler stops posting ticks.
        mHandle.removeCallbacks(runnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.i("ViewVideoingView", "onDetachedFromWindow")
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }

    /**
     * Returns early when both name and avatar are already set. Otherwise it looks up this one
     * userId. The result goes into data, and into view when that is a TRTCAudioLayout or an
     * ImageView.
     */
    private fun updateUserView(data: UserModel,view:Any?) {
        if (!TextUtils.isEmpty(data.userName) && !TextUtils.isEmpty(data.userAvatar)) {
            return
        }
        val userList = ArrayList<String>()
        userList.add(data.userId)
        V2TIMManager.getInstance().getUsersInfo(userList, object :
            V2TIMValueCallback<List<V2TIMUserFullInfo>> {
            override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>?) {
                // Accepts only a single profile, because exactly one id was requested.
                if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size != 1) {
                    Logger.i("ViewAudioView", "getUsersInfo v2TIMUserFullInfos error")
                    return
                }
                // The name is replaced only when it was empty. The avatar is always overwritten
                // with the returned faceUrl.
                if (TextUtils.isEmpty(data.userName)) {
                    data.userName = v2TIMUserFullInfos[0]?.nickName
                    if (view is TRTCAudioLayout){
                        view.setUserId(v2TIMUserFullInfos[0]?.nickName)
                    }
                }
                data.userAvatar = v2TIMUserFullInfos[0]?.faceUrl
                if (view is TRTCAudioLayout){
                    view.getImageView().loadCorner(
                        data.userAvatar ,
                        20,
                        ResUtils.drawable(R.mipmap.defalut_user),
                        ResUtils.drawable(R.mipmap.defalut_user)
                    )

                }
                else if (view is ImageView){
                    view.loadCorner(
                        data.userAvatar ,
                        20,
                        ResUtils.drawable(R.mipmap.defalut_user),
                        ResUtils.drawable(R.mipmap.defalut_user)
                    )
                }
            }

            override fun onError(code: Int, desc: String?) {
                Logger.i("ViewAudioView", "getUsersInfo code:|desc:$desc")
            }
        })
    }

}
