/*
 * Runs one call screen on a shared call engine, moving from a calling state to a video or audio
 * chat state. Engine events reach the listener object, which updates the view model's user list
 * and map, swaps the visible child view through updateViewStatus, and closes the page through
 * finishActivity. The overridden finish decides how to tear down from the current status: while
 * calling it cancels the order first unless an invite was already accepted, and in a chat it posts
 * the bean on the event bus. A one-second ticker shows a queue hint after 20 ticks while still
 * calling. initData attaches the call object and listener, and onDestroy detaches them.
 */
package com.tencent.liteav.ui.vm

import com.belratro.common.utils.toast
import com.belratro.common.utils.showToast
import com.belratro.common.utils.refreshStatusBarColor
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.dalrivia.module.ibase.utils.DateUtils
import com.dalrivia.module.ibase.utils.runMain
import com.dalrivia.module.ibase.utils.runMainDelay
import com.belratro.common.base.mv.BaseBindingActivity
import com.belratro.common.entity.bean.FaceLawyerGrabbing
import com.belratro.common.event.ImLoginOutEvent
import com.belratro.common.utils.Logger
import com.belratro.common.utils.ResUtils
import com.belratro.common.utils.UserUtils
import com.belratro.common.utils.nav.FaceUtils
import com.tencent.liteav.AVCallManager
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.liteav.model.TRTCAVCallListener
import com.tencent.liteav.ui.view.ViewAudioView
import com.tencent.liteav.ui.view.ViewCallIngGrabbingView
import com.tencent.liteav.ui.view.ViewVideoingView
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceCallGrabbingBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmField

/**
 * Also listens for the app going to the background, so leaving the app while still calling closes
 * the page.
 */
class LawyerFaceCallGrabbingActivity : BaseBindingActivity<ActivityLawyerFaceCallGrabbingBinding>() ,Utils.OnAppStatusChangedListener {

    /**
     * Holds the call object, the current user list and map, the tick counter and the observable
     * flags that the layout binds to.
     */
    private val viewModel by viewModels<LawyerFaceVideoGrabbingModel>()

    /**
     * The three child views are created on first use and then reused; once added to the container
     * they stay there and are only shown or hidden.
     */
    private var mViewCalling: ViewCallIngGrabbingView? = null
    internal var mVideoingView: ViewVideoingView? = null
    internal var mAudioView: ViewAudioView? = null
    /**
     * Starts at -1 so that the first updateViewStatus(STATE_CALLING) passes its inequality check.
     */
    internal var status: Int = -1

    /**
     * Any status other than these three goes to the else branches in finish and updateViewStatus.
     */
    companion object {
        const val STATE_CALLING = 1//呼叫中
        const val STATE_VIDEOING = 4//视频聊天
        const val STATE_AUDIO = 5//音频聊天
    }

    /**
     * Callbacks from the call engine; most UI work is wrapped in runMain or runMainDelay so that
     * views are touched on the main thread.
     */
    val mTRTCAVCallListener: TRTCAVCallListener = object : TRTCAVCallListener {

        // Only callHandle 1 is acted on, and any other value is just logged. A page that is being
        // destroyed, or is already in a chat, rejects the invite. Otherwise it accepts, shows a
        // loading dialog and sets isCallConnect, which makes finish hang up after a delay instead
        // of cancelling the order.
        override fun onInvited(sponsor: String?, userIdList: MutableList<String>?, isFromGroup: Boolean, callType: Int, callHandle: Int) {
            if (callHandle == 1) {
                Logger.i("VideoLawyer", "callHandle==1")
                if (isDestroyed || isFinishing) {//当前页面正在销毁
                    viewModel.mITRTCAVCall?.reject()
                    Logger.i("VideoLawyer", "callHandle==正在通话中")
                    return
                } else if (status == STATE_AUDIO || status == STATE_VIDEOING) {
                    viewModel.mITRTCAVCall?.reject()
                    Logger.i("VideoLawyer", "callHandle==正在通话拒接")
                } else {
                    if (!isFinishing() && !isDestroyed()) {
                        showLoadingDialog()
                        isCallConnect = true
                        Logger.i("VideoLawyer", "callHandle==接听")
                        viewModel.mITRTCAVCall?.accept()
                    } else {
                        isCallConnect = true
                        viewModel.mITRTCAVCall?.reject()
                        Logger.i("VideoLawyer", "callHandle==正在销毁拒接")
                    }
                }
            }
            Logger.i("VideoLawyer", "onInvited")
        }

        override fun onGroupCallInviteeListUpdate(userIdList: MutableList<String>) {
        }

        // callType 2 takes the video path and any other value takes the audio path; either way
        // updateViewStatus switches the page out of the calling state first.
        override fun onUserEnter(userId: String) {
            runMain {
                Logger.i("VideoLawyer", "onUserEnter")
                if (callType == 2) {
                    updateViewStatus(STATE_VIDEOING)//开始通话
                    // After 500 ms the entering user is looked up in the list. If it is not there,
                    // a placeholder with blank fields is stored in both list and map, so the
                    // header shows an empty name until getUserDatById fills in the view.
                    runMainDelay(500) {
                        var findTUserModel = viewModel.mCallUserModelList.firstOrNull { it.userId == userId }
                        if (findTUserModel == null) {
                            findTUserModel = UserModel().apply {
                                this.userId = userId
                                this.phone = ""
                                this.userName = ""
                                this.userAvatar = ""
                                this.lawyerFirmName = ""
                            }
                            viewModel.mCallUserModelList.add(findTUserModel!!)
                            viewModel.mCallUserModelMap[findTUserModel!!.userId] = findTUserModel!!
                        }
                        mBinding.tvLawyerName.text = findTUserModel?.userName
                        if (TextUtils.isEmpty(findTUserModel?.lawyerFirmName)) {
                            mBinding.tvLawyerDesc.visibility = View.GONE
                        } else {
                            mBinding.tvLawyerDesc.visibility = View.VISIBLE
                        }
                        mBinding.tvLawyerDesc.text = findTUserModel?.lawyerFirmName
                        // Returns null when the video view does not exist, in which case none of
                        // the layout updates below run.
                        val runcVideoLayout = mVideoingView?.addUserToManager(findTUserModel!!)
                        getUserDatById(userId, mVideoingView)
                        if (runcVideoLayout != null) {
                            runcVideoLayout.setVideoAvailable(true)
                            runcVideoLayout.loadingTv.visibility = View.GONE
                            // The status may have changed during the 500 ms wait; if the page is
                            // no longer in video chat, the call is hung up.
                            if (status != STATE_VIDEOING) {
                                //挂断所有，离开房间
                                viewModel.mITRTCAVCall?.LawyerHangup()
                            }
                        }
                    }
                } else {
                    updateViewStatus(STATE_AUDIO)//切换为语音模式
                    // A layout that already exists was added with a spinner by updateViewStatus,
                    // so entering only stops the spinner; an unknown user is first fetched by
                    // profile and then added.
                    val trtcAudioLayout = mAudioView?.getAudioManager()?.findAudioCallLayout(userId)
                    if (trtcAudioLayout != null) {
                        trtcAudioLayout.stopLoading()
                    } else {
                        ProfileManager.getInstance().getUserInfoByUserId(userId, object : ProfileManager.GetUserInfoCallback {
                            override fun onSuccess(model: UserModel) {
                                val userModel = viewModel.mCallUserModelList.firstOrNull { it.userId == userId }
                                //更新当前通话用户列表
                                if (userModel == null) {
                                    viewModel.mCallUserModelList.add(model)
                                    viewModel.mCallUserModelMap[model.userId] = model
                                }
                                //添加至grid
                                val myself = mAudioView?.addUserToManager(model)
                                myself?.stopLoading()
                            }

                            // On failure the user id is also used as the display name, so the grid
                            // still shows something for that user.
                            override fun onFailed(code: Int, msg: String?) {
                                showToast(getString(R.string.get_user_info_tips_before) + userId + getString(R.string.get_user_info_tips_after), true)
                                //更新当前通话用户列表
                                var userModel = viewModel.mCallUserModelList.firstOrNull { it.userId == userId }
                                //获取用户信息失败，获取默认数据替代
                                if (userModel == null) {
                                    userModel = UserModel().apply {
                                        this.userId = userId
                                        this.userName = userId
                                        this.userAvatar = ""
                                        this.phone = ""
                                    }
                                    viewModel.mCallUserModelList.add(userModel!!)
                                    viewModel.mCallUserModelMap[userModel!!.userId] = userModel!!
                                }

                                //添加至grid
                                mAudioView?.addUserToManager(userModel!!)
                            }
                        })
                    }
                    // Checked right after updateViewStatus(STATE_AUDIO), so it only hangs up when
                    // the status did not end up as audio.
                    if (status != STATE_AUDIO) {
                        //挂断所有，离开房间
                        viewModel.mITRTCAVCall?.LawyerHangup()
                    }
                }
            }
        }

        // Removes the user's layout, map entry and every list entry with that id. When the list
        // becomes empty the page closes: with two remote users the first leave keeps the page open
        // and the second closes it.
        override fun onUserLeave(userId: String?) {
            runMain {
                Logger.i("VideoLawyer", "onUserLeave")
                if (callType == 2) {
                    mVideoingView?.getVideoManager()?.recyclerCloudViewView(userId)
                } else {
                    mAudioView?.getAudioManager()?.recyclerAudioCallLayout(userId)
                }
                viewModel.mCallUserModelMap.remove(userId)
                val userModel = viewModel.mCallUserModelList.firstOrNull { it.userId == userId }
                if (userModel != null) {
                    viewModel.mCallUserModelList.removeAll { it.userId == userId }
                }
                if (viewModel.mCallUserModelList.isEmpty()) {
                    Logger.i("VideoLawyer", "onUserLeave=用户离开=挂断电话")
                    finishActivity()
                }
            }
        }

        // Cleans up only users known in the map. While still calling it hangs up and returns
        // without finishing, so the page stays open in that case; otherwise it closes once no
        // users remain.
        override fun onReject(userId: String?) {
            runMain {
                Logger.i("VideoLawyer", "onReject")
                if (viewModel.mCallUserModelMap.containsKey(userId)) {
                    if (callType == 2) {
                        mVideoingView?.getVideoManager()?.recyclerCloudViewView(userId)
                    } else {
                        mAudioView?.getAudioManager()?.recyclerAudioCallLayout(userId)
                    }
                    viewModel.mCallUserModelMap.remove(userId)
                    val userModel = viewModel.mCallUserModelList.find { it.userId == userId }
                    if (userModel != null) {
                        viewModel.mCallUserModelList.removeAll { it.userId == userId }
                    }
                }
                if (status == STATE_CALLING) {
                    viewModel.mITRTCAVCall?.LawyerHangup()
                    Logger.i("VideoLawyer", "拒绝接听重新呼叫律师")
                    return@runMain
                }
                if (viewModel.mCallUserModelList.isEmpty()) {
                    Logger.i("VideoLawyer", "onReject=用户离开=挂断电话")
                    finishActivity()
                }
            }
        }

        // Same cleanup as onReject, except that while still calling it also closes the page after
        // hanging up.
        override fun onNoResp(userId: String?) {
            Logger.i("Lawyer", "拨打电话超时时间" + DateUtils.currentDataTime())
            runMain {
                Logger.i("VideoLawyer", "onNoResp")
                if (viewModel.mCallUserModelMap.containsKey(userId)) {
                    if (callType == 2) {
                        mVideoingView?.getVideoManager()?.recyclerCloudViewView(userId)
                    } else {
                        mAudioView?.getAudioManager()?.recyclerAudioCallLayout(userId)
                    }
                    viewModel.mCallUserModelMap.remove(userId)
                    val userModel = viewModel.mCallUserModelList.firstOrNull { it.userId == userId }
                    if (userModel != null) {
                        viewModel.mCallUserModelList.removeAll { it.userId == userId }
                    }
                }
                if (status == STATE_CALLING) {
                    viewModel.mITRTCAVCall?.LawyerHangup()
                    Logger.i("VideoLawyer", "未接电话有重新呼叫律师")
                    finishActivity()
                    return@runMain
                }
                if (viewModel.mCallUserModelList.isEmpty()) {
                    Logger.i("VideoLawyer", "onNoResp=无响应=挂断电话")
                    finishActivity()
                }
            }
        }

        // Unlike the callbacks above, this is not wrapped in runMain. A user missing from the map
        // leads to no action at all, not even a close when the list is empty. The page closes only
        // if the status is still calling.
        override fun onLineBusy(userId: String?) {
            Logger.i("VideoLawyer", "onLineBusy")
            if (viewModel.mCallUserModelMap.containsKey(userId)) {
                if (callType == 2) {
                    mVideoingView?.getVideoManager()?.recyclerCloudViewView(userId)
                } else {
                    mAudioView?.getAudioManager()?.recyclerAudioCallLayout(userId)
                }
                viewModel.mCallUserModelMap.remove(userId)
                val userModel = viewModel.mCallUserModelList.firstOrNull { it.userId == userId }
                if (userModel != null) {
                    viewModel.mCallUserModelList.removeAll { it.userId == userId }
                }
                if (status == STATE_CALLING) {
                    viewModel.mITRTCAVCall?.LawyerHangup()
                    Logger.i("VideoLawyer", "忙线中重新呼叫律师 挂断")
                    finishActivity()
                }
                return
            }
        }

        // Closes the loading dialog that was shown when the invite was accepted.
        override fun onUserAudioAvailable(userId: String?, isVideoAvailable: Boolean) {
            dismissLoadingDialog()
            Logger.i("VideoLawyer", "onUserAudioAvailable")
        }

        // The 800 ms wait is longer than the 500 ms wait in onUserEnter, so when both events
        // arrive together the layout added there can be found here. If no layout is found, the
        // remote view is neither started nor stopped.
        override fun onUserVideoAvailable(userId: String?, isVideoAvailable: Boolean) {
            dismissLoadingDialog()
            Logger.i("VideoLawyer", "onUserVideoAvailable")
            if (callType == 2) {
                runMainDelay(800) {
                    val trtcVideoLayout = mVideoingView?.getVideoManager()?.findCloudViewView(userId)
                    if (trtcVideoLayout != null) {
                        trtcVideoLayout.setVideoAvailable(isVideoAvailable)
                        if (isVideoAvailable) {
                            viewModel.mITRTCAVCall?.startRemoteView(userId, trtcVideoLayout.videoView)
                        } else {
                            viewModel.mITRTCAVCall?.stopRemoteView(userId)
                        }
                    }
                }
            }
        }

        // Routes each user's volume to that user's video or audio layout; users without a layout
        // are skipped by the null-safe calls.
        override fun onUserVoiceVolume(volumeMap: Map<String, Int>?) {
            Logger.i("VideoLawyer", "onUserVoiceVolume")
            volumeMap?.entries?.forEach {
                val userId = it.key
                val volume = it.value
                if (callType == 2) {
                    val trtcVideoLayout = mVideoingView?.getVideoManager()?.findCloudViewView(userId)
                    volume?.let { it1 -> trtcVideoLayout?.setAudioVolumeProgress(it1) }
                } else {
                    val trtcAudioLayout = mAudioView?.getAudioManager()?.findAudioCallLayout(userId)
                    volume?.let { it1 -> trtcAudioLayout?.setAudioVolume(it1) }
                }
            }
        }

        // Ending, cancelling and timing out all only close the page; the hang-up happens inside
        // finish.
        override fun onCallEnd() {
            Logger.i("VideoLawyer", "onCallEnd")
            finishActivity()
        }

        override fun onCallingCancel() {
            Logger.i("VideoLawyer", "onCallingCancel")
            finishActivity()
        }

        override fun onCallingTimeout() {
            Logger.i("VideoLawyer", "onCallingTimeout")
            finishActivity()
        }

        // Builds a message such as prefix + "[10]:x" for code 10 and message "x". Code 6014 also
        // logs the user out. The message is shown and uploaded before the page closes.
        override fun onError(errCode: Int, errMsg: String?) {
            Logger.i("VideoLawyer", "onError${errMsg}")
            var errors = ResUtils.string(R.string.send_error) + "[" + errCode + "]" + ":" + errMsg
            if (errCode == 6014) {
                UserUtils.logout()
            }
            toast(errors, true)
            FaceUtils.upLoadLog(errors)
            Logger.i("VideoLawyer", "onError==挂断电话")
            finishActivity()
        }
    }

    /**
     * The single exit used by the listener and the view model, so teardown goes through the
     * overridden finish.
     */
    internal fun finishActivity() {
        //挂断
        finish()
    }

    /**
     * Set when an incoming invite is accepted; finish reads it to skip order cancellation and to
     * wait one second before hanging up.
     */
    var isCallConnect = false //已接听呼叫，正在接通中
    /**
     * faceLawyerBean supplies call_log_id to cancelOrder and is posted on the event bus when a
     * chat ends.
     */
    @JvmField
    var faceLawyerBean: FaceLawyerGrabbing? = null
    /**
     * The value 2 selects the video branches throughout the page; any other value selects audio.
     */
    @JvmField
    var callType: Int = 2

    //计时，20秒后显示排队提示
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Each tick increments the view model's index and posts itself again one second later. On the
     * tick where index reaches 20 (about 20 s after initData), the queue hint is shown if the page
     * is still calling, and removeCallbacks cancels the repost just queued, so the ticker stops.
     */
    val runnable: Runnable = object : Runnable {
        override fun run() {
            viewModel.index++
            handler.postDelayed(this, 1000)
            if (viewModel.index >= 20) {
                if (status == STATE_CALLING) {
                    mViewCalling?.updateTips("前面排队用户较多，请耐心等待...")//显示排队
                }
                //停止计时
                handler.removeCallbacks(this)
            }
        }
    }

    /**
     * Can be reached many times from different callbacks. It sets the engine's waiting flag before
     * any branch, then picks its teardown from status.
     */
    override fun finish() {
        dismissLoadingDialog()
        (TRTCAVCallImpl.sharedInstance(this) as? TRTCAVCallImpl)?.setWaitingLastActivityFinished(true)
        when (status) {
            STATE_CALLING -> {//呼叫中
                // An accepted invite is still connecting, so the page waits one second behind a
                // loading dialog before hanging up and closing.
                if (isCallConnect) {
                    showLoadingDialog(null, false)
                    runMainDelay(1000) {
                        dismissLoadingDialog()
                        viewModel.mITRTCAVCall?.LawyerHangup()
                        super.finish()
                    }
                } else {
                    //先取消订单，再关闭页面
                    showLoadingDialog()
                    // An empty string is sent when there is no bean. The observer ignores the
                    // result and closes either way. isCallConnect is checked again because an
                    // invite may have been accepted while the cancel request was pending.
                    viewModel.cancelOrder(callType.toString(), faceLawyerBean?.call_log_id
                            ?: "").observe(this) { result ->
                        dismissLoadingDialog()
                        if (isCallConnect) {
                            showLoadingDialog(null, false)
                            runMainDelay(1000) {
                                dismissLoadingDialog()
                                viewModel.mITRTCAVCall?.LawyerHangup()
                                super.finish()
                            }
                        } else {
                            viewModel.mITRTCAVCall?.LawyerHangup()
                            super.finish()
                        }
                    }
                }
            }
            STATE_VIDEOING, STATE_AUDIO -> {//视频或音频聊天
                Logger.i("CallGrabbing", "当前页面状态：${isFinishing}")
                // Skips a repeated call after super.finish has already run, so the bean is not
                // posted twice.
                if (isFinishing) return
                faceLawyerBean?.let {
                    // The bean is stamped with the current callType before it is posted.
                    it.callType = callType
                    EventBus.getDefault().post(it)
                }
                viewModel.mITRTCAVCall?.LawyerHangup()
                super.finish()
            }

            else -> {
                // Covers the initial -1 status: hang up and close without cancelling anything.
                viewModel.mITRTCAVCall?.LawyerHangup()
                super.finish()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_lawyer_face_call_grabbing
    }

    //获取用户资料
    fun getUserDatById(userId: String, view: ViewVideoingView?) {
        // Used after a user's video layout is added; a failed lookup is ignored, so the
        // placeholder values stay.
        ProfileManager.getInstance().getUserInfoByUserId(userId, object : ProfileManager.GetUserInfoCallback {
            override fun onSuccess(model: UserModel) {
                view?.updateUserInfo(model)
            }

            override fun onFailed(code: Int, msg: String?) {
            }
        })
    }

    /**
     * Order matters: the call object must be assigned before the listener is added to it, and the
     * ticker starts one second later. All notifications are cleared and the screen is kept on for
     * the whole call.
     */
    @SuppressLint("WrongConstant")
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        lifecycle.addObserver(viewModel)
        mBinding.vm=viewModel
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancelAll()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel.mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this)
        viewModel.mITRTCAVCall?.addListener(mTRTCAVCallListener)
        handler.postDelayed(runnable, 1000)
        AppUtils.registerAppStatusChangedListener(this)//监听前后台
    }

    /**
     * Tasks from actionProvider run against this activity. Tasks from videoManager run against the
     * current video manager, which is null until the video view has been created.
     */
    override fun initViews() {
        mBinding.isLand=isLand()
        // Each LiveData observer is tied to this activity's lifecycle.
        viewModel.actionProvider.observe(this) { task -> task.execute(this) }
        // Puts the calling view in the container before any engine event can switch the state.
        updateViewStatus(STATE_CALLING)
        viewModel.videoManager.observe(this) { task -> task.execute(mVideoingView?.getVideoManager()) }
        viewModel.finishActivityNotify.observe(this) {
            if (it) {
                finishActivity()
            }
        }
    }

    /**
     * Going to the background while still calling closes the page, which through finish cancels
     * the order unless an invite was accepted.
     */
    override fun onBackground(activity: Activity?) {
        if (status == STATE_CALLING) {
            finishActivity()
        }
    }

    override fun onForeground(activity: Activity?) {
    }

    /**
     * Sticky, so a logout event posted before registration is still delivered when initData
     * registers. It calls super.finish after 500 ms, which skips the overridden finish: no order
     * cancellation and no bean post. The call is hung up only when in a chat or while connecting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginNotify(event: ImLoginOutEvent) {
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        fun loginNotify(event: ImLoginOutEvent) {
            UserUtils.logout()
            finishActivity()
        }

        val mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this) as? TRTCAVCallImpl
        mITRTCAVCall?.setWaitingLastActivityFinished(true)
        if (status == STATE_VIDEOING || status == STATE_AUDIO) {
            viewModel.mITRTCAVCall?.LawyerHangup()
        } else if (isCallConnect) {
            viewModel.mITRTCAVCall?.LawyerHangup()
        }
        Logger.i("VideoLawyer", "loginNotify=退出登录=挂断电话")
        runMainDelay(500) {
            super.finish()
        }
    }

    /**
     * Stops the ringtone and vibrator, clears the shared call map, closes the camera and detaches
     * the listener. Afterwards the call object is set to null, so later calls through mITRTCAVCall
     * do nothing.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        //移除监听后台
        AppUtils.unregisterAppStatusChangedListener(this)
        // Removes the ticker along with anything else posted on this handler.
        handler.removeCallbacksAndMessages(null)
        AVCallManager.getInstance().callMap.clear()
        viewModel.mVibrator?.cancel()
        viewModel.mRingtone?.stop()
        viewModel.mITRTCAVCall?.closeCamera()
        viewModel.mITRTCAVCall?.removeListener(mTRTCAVCallListener)
        viewModel.mITRTCAVCall = null
        super.onDestroy()
    }

    /**
     * For a back key press it returns false without calling super, so the default back handling
     * that super would begin is not started.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        refreshStatusBarColor(this, "light")
    }

    /**
     * Both orientation callbacks refresh the binding flag and, for video calls, re-run the video
     * manager's layout setup.
     */
    override fun landscapeScreen() {
        super.landscapeScreen()
        mBinding.isLand=isLand()
        if (callType == 2) {
            mVideoingView?.getVideoManager()?.initVH()
        }
    }

    override fun verticalScreen() {
        super.verticalScreen()
        mBinding.isLand= isLand()
        if (callType == 2) {
            mVideoingView?.getVideoManager()?.initVH()
        }
    }

    //更新视图
    private fun updateViewStatus(status: Int) {
        if (this.status != status) {
            this.status = status
            // The view model's copy drives the bound layout, while the activity field drives the
            // logic in this class.
            viewModel.status.set(this.status)
            val view = when (this.status) {
                STATE_CALLING -> {
                    //呼叫中
                    if (mViewCalling == null) {
                        mViewCalling = ViewCallIngGrabbingView(this)
                    }
                    viewModel.microphone.set(false)
                    viewModel.speaker.set(false)
                    viewModel.hangupCenter.set(true)
                    viewModel.camera.set(false)
                    viewModel.hangup.set(false)
                    viewModel.cameraReverse.set(false)
                    mBinding.tvTime.visibility = View.GONE
                    mBinding.videoHeader.visibility = View.GONE
                    mViewCalling
                }

                STATE_VIDEOING -> {
                    //视频聊天中
                    if (mVideoingView == null) {
                        // The timer starts only when the view is first created, so returning to
                        // video chat does not restart the count.
                        mVideoingView = ViewVideoingView(this)
                        //更新操作栏时间
                        mVideoingView?.onCountDownCallBack = { text -> mBinding.tvTime.text = text }
                        mVideoingView?.startCount()
                    }
                    viewModel.microphone.set(true)
                    viewModel.speaker.set(true)
                    viewModel.hangupCenter.set(false)
                    viewModel.camera.set(true)
                    viewModel.hangup.set(true)
                    viewModel.cameraReverse.set(true)
                    mBinding.tvTime.visibility = View.VISIBLE
                    mBinding.videoHeader.visibility = View.VISIBLE
                    // A null selfUserId means the local user has not been added yet, so the local
                    // layout is added and the camera opened only once.
                    val selfUserId = mVideoingView?.getVideoManager()?.selfUserId
                    if (selfUserId == null) {
                        mVideoingView?.getVideoManager()?.setMySelfUserId(viewModel.mSelfModel.userId)
                        val myself = mVideoingView?.addUserToManager(viewModel.mSelfModel)
                        myself?.loadingTv?.visibility=View.GONE
                        myself?.setVideoAvailable(true)
                        // isFontCamera chooses which camera opens.
                        viewModel.mITRTCAVCall?.openCamera(viewModel.isFontCamera.get(), myself?.videoView)
                    }
                    mVideoingView
                }

                STATE_AUDIO -> {
                    //切换音频聊天中
                    if (mAudioView == null) {
                        mAudioView = ViewAudioView(this)
                        //更新操作栏时间
                        mAudioView?.onCountDownCallBack = { text -> mBinding.tvTime.text = text }
                        mAudioView?.startCount()
                    }
                    viewModel.microphone.set(true)
                    viewModel.speaker.set(true)
                    viewModel.hangupCenter.set(true)
                    viewModel.camera.set(false)
                    viewModel.hangup.set(false)
                    viewModel.cameraReverse.set(false)
                    mBinding.tvTime.visibility = View.VISIBLE
                    mBinding.videoHeader.visibility = View.GONE
                    // Adds every known user with a spinner; onUserEnter later stops the spinner
                    // for each user who joins.
                    for (model in viewModel.mCallUserModelList) {
                        val myself = mAudioView?.addUserToManager(model)
                        myself?.startLoading()
                    }
                    mAudioView
                }

                else -> null
            }
            // For an unknown status the view is null, and the container is left as it was.
            view?.let {
                if (it.parent == null) {
                    mBinding.container.addView(it)
                }
                // Shows the chosen view and hides every other child, so only one state's view is
                // visible at a time.
                for (i in 0 until mBinding.container.childCount) {
                    mBinding.container.getChildAt(i)?.visibility = if (mBinding.container.getChildAt(i) == it) View.VISIBLE else View.GONE
                }
            }
        }
    }

}
