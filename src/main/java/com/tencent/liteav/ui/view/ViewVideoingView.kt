/*
 * Hosts a video layout manager for a video chat, fills user tiles with name and avatar, and
 * reports elapsed call time as mm:ss through onCountDownCallBack. Timing is a self-reposting
 * runnable on a main-looper handler, started by startCount; while attached, the view observes the
 * view-tree lifecycle so its destroy event cancels pending ticks.
 */
package com.tencent.liteav.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.drake.net.utils.runMain
import com.dalrivia.module.ibase.bd.loadCorner
import com.garrerix.iresource.R
import com.belratro.common.base.mv.BaseBindView
import com.belratro.common.utils.Logger
import com.belratro.common.utils.ResUtils
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.ui.videolayout.TRTCVideoLayout
import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager
import com.tencent.qcloud.tim.tuikit.live.databinding.ViewVideoingItemBinding

/**
 * 视频聊天页面
 *
 * @property index 记录聊天计时
 * @property onCountDownCallBack 计时回调
 * */
@SuppressLint("ViewConstructor")
class ViewVideoingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBindView<ViewVideoingItemBinding>(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    /**
     * Seconds elapsed since startCount, which resets it to 0; each tick adds one before
     * formatting.
     */
    var index = 0
    /**
     * Bound to the main looper, so every tick runs on the UI thread.
     */
    private val mHandle = Handler(Looper.getMainLooper())
    var onCountDownCallBack: ((count: String) -> Unit)? = null

    /**
     *  获取viewManager管理器
     * */
    fun getVideoManager(): TRTCVideoLayoutManager? {
        return mBinding?.videoManager
    }

    init {
        mBinding?.isLand = false
        mBinding?.videoManager?.hideAllAudioVolumeProgressBar()
    }

    override fun getLayoutId(): Int {
        return com.tencent.qcloud.tim.tuikit.live.R.layout.view_videoing_item
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.i("ViewVideoingView", "onAttachedToWindow")
        // Observing the lifecycle lets onDestroy cancel the timer; the observer is removed again
        // on detach.
        this@ViewVideoingView.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mBinding?.isLand = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.i("ViewVideoingView", "onDetachedFromWindow")
        this@ViewVideoingView.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
    }

    /**
     * 添加用户到管理器
     *
     * @param userModel 用户数据
     * */
    fun addUserToManager(userModel: UserModel): TRTCVideoLayout? {
        // Allocation is keyed by user id; when it yields null, or there is no binding, the caller
        // gets null and nothing is set.
        val layout = mBinding?.videoManager?.allocCloudVideoView(userModel.userId)
        if (layout == null) {
            return null
        }
        layout.userNameTv.text = userModel.userName
        layout.loadingTv.visibility = View.GONE
        val userAvatar = userModel.userAvatar
        // Without an avatar URL the image view is left unchanged; the default user drawable is
        // passed in both fallback slots.
        if (userAvatar != null) {
            layout.headImg.loadCorner(
                userAvatar,
                20,
                ResUtils.drawable(R.mipmap.defalut_user),
                ResUtils.drawable(R.mipmap.defalut_user)
            )
        }
        return layout
    }

    /**
     * 开始聊天计时
     *
     * */
    fun startCount() {
        index = 0
        // Posts the first tick at once; since run increments before formatting, the first reported
        // value is 00:01.
        mHandle.post(runnable)
    }

    /**
     * 更新用户数据
     * */
    fun updateUserInfo(userModel: UserModel) {
        // Only an existing tile is updated; an unknown user id changes nothing.
        val layout = mBinding?.videoManager?.findCloudViewView(userModel.userId)
        if (layout != null) {
            layout.loadingTv.visibility = View.GONE
            layout.userNameTv.text = userModel.userName
            val userAvatar = userModel.userAvatar
            if (userAvatar != null) {
                layout.headImg.loadCorner(
                    userAvatar,
                    20,
                    ResUtils.drawable(R.mipmap.defalut_user),
                    ResUtils.drawable(R.mipmap.defalut_user)
                )
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removing the pending post ends the chain, because each run schedules the next.
        mHandle.removeCallbacks(runnable)
    }

    private val runnable = object : Runnable {
        @SuppressLint("DefaultLocale")
        override fun run() {
            index += 1
            // Minutes and seconds come from the running total: 125 gives 02:05; minutes are not
            // capped, so 6000 gives 100:00.
            val i = "%02d:%02d".format(index / 60, index % 60)
            runMain {
                onCountDownCallBack?.invoke(i)
            }
            // Re-posting itself keeps the timer going about once a second until onDestroy removes
            // it.
            mHandle.postDelayed(this, 1000)
        }
    }
}
