/*
 * Runs a one-to-one lawyer call screen that moves through five states: calling, unmatched,
 * customer service, video and audio. updateViewStatus swaps the matching child view into the
 * container and sets the view model's control flags for that state. A listener on the shared TRTC
 * call object keeps the view model's participant list and map up to date. While a search is still
 * running, a busy, unanswered or rejected invite starts a new search, and the screen finishes once
 * no participant is left. initData must register EventBus and the listener before any callback
 * arrives, and onDestroy and onStop undo those registrations. finishActivity is the single exit
 * path: it hangs up and, for a call that was connected, posts an evaluation event.
 */
package com.tencent.liteav.ui.vm

import com.belratro.common.utils.toast
import com.belratro.common.utils.showToast
import com.belratro.common.utils.refreshStatusBarColor
import com.belratro.common.utils.nav.gsonDecoder
import android.app.NotificationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import com.dalrivia.module.ibase.utils.DateUtils
import com.dalrivia.module.ibase.utils.runMain
import com.dalrivia.module.ibase.utils.runMainDelay
import com.belratro.common.base.mv.BaseBindingActivity
import com.belratro.common.entity.bean.FaceLawyerBean
import com.belratro.common.event.ImLoginOutEvent
import com.belratro.common.utils.Logger
import com.belratro.common.utils.ResUtils
import com.belratro.common.utils.Task
import androidx.fragment.app.FragmentActivity
import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager
import com.belratro.common.utils.UserUtils
import com.belratro.common.utils.nav.FaceUtils
import com.tencent.liteav.AVCallManager
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.liteav.model.TRTCAVCallListener
import com.tencent.liteav.ui.view.ViewAudioView
import com.tencent.liteav.ui.view.ViewCallIngView
import com.tencent.liteav.ui.view.ViewCustomerServiceView
import com.tencent.liteav.ui.view.ViewUnMatchedView
import com.tencent.liteav.ui.view.ViewVideoingView
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceCallBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LawyerFaceCallActivity : BaseBindingActivity<ActivityLawyerFaceCallBinding>() {
    private val viewModel: LawyerFaceVideoViewModel by viewModels()
    /**
     * Holds the current screen state, matching one of the STATE_* constants. It starts at -1 so
     * that the first updateViewStatus(1) call is not skipped by that method's equal-state check.
     */
    var status: Int = -1
    /**
     * Each state view is created the first time its state is entered and then cached. Once added
     * it stays in the container, and switching states only toggles visibility.
     */
    private var mViewCalling: ViewCallIngView? = null
    private var mViewUnMatched: ViewUnMatchedView? = null
    private var mViewCustomerService: ViewCustomerServiceView? = null
    private var mVideoingView: ViewVideoingView? = null
    private var mAudioView: ViewAudioView? = null
    @JvmField
    var faceLawyerBean: FaceLawyerBean? = null
    @JvmField
    var uuid: String? = null
    @JvmField
    var callType = 2
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Ticks once per second, adding one to viewModel.index while the index is at most 2. From 0 it
     * reaches 3 after three ticks and stops reposting itself. initData starts it and onDestroy
     * cancels it.
     */
    val runnable: Runnable = object : Runnable {
        override fun run() {
            if (viewModel.index <= 2) {
                viewModel.index = viewModel.index + 1
                handler.postDelayed(this, 1000)
            } else {
                handler.removeCallbacks(this)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_lawyer_face_call
    }

    /**
     * Registration comes first so that the sticky ImLoginOutEvent and call callbacks reach this
     * instance. Notifications are cleared and the screen is kept on for the whole call.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        lifecycle.addObserver(viewModel)
        mBinding.vm = viewModel
        (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)
            ?.cancelAll()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The call object is a process-wide shared instance. The listener added here is removed in
        // onDestroy (and in onStop for callType 1), which keeps it from outliving this screen.
        viewModel.mITRTCAVCall = TRTCAVCallImpl.sharedInstance(this)
        viewModel.mITRTCAVCall?.addListener(mTRTCAVCallListener)
        handler.postDelayed(runnable, 1000)
        // Uploads a log line with the uuid and the incoming lawyer bean serialized to JSON.
        FaceUtils.upLoadLog(
            "进入通话界面uuid=$uuid,数据=${gsonDecoder.toJson(faceLawyerBean)}"
        )
    }

    /**
     * Tasks from the view model run against this activity or against the video layout manager.
     * That manager is null until the video view exists, so earlier video-manager tasks receive
     * null.
     */
    override fun initViews() {
        mBinding.isLand = isLand()
        viewModel.actionProvider.observe(this) {
            executeOnActivity(this, it)
        }
        // Entering the calling state here builds the calling view and starts the first lawyer
        // search, before the video-manager and finish observers are attached.
        updateViewStatus(1)
        viewModel.videoManager.observe(this) {
            executeOnVideoManager(this, it)
        }
        viewModel.finishActivityNotify.observe(this) {
            finishIfRequested(this, it)
        }
    }

    /**
     * This is the one place the screen closes itself. It flags the shared call object to wait for
     * this activity to finish, hangs up, and only then calls finish().
     */
    private fun finishActivity() {
        val avCall = TRTCAVCallImpl.sharedInstance(
            this
        ) as? TRTCAVCallImpl
        avCall?.setWaitingLastActivityFinished(true)
        viewModel.mITRTCAVCall?.hangup()
        // An evaluation event is posted only after a connected video (4) or audio (5) call, and
        // only when a current user was chosen through startInviting*.
        if (status == 4 || status == 5) {
            val currentUserModel = viewModel.mCurrentUserModel.get()
            if (currentUserModel != null) {
                Logger.i("LawyerFaceCallActivity", "当前页面状态：" + isFinishing())
                // finishActivity can be reached several times, for example from onUserLeave2 and
                // then onCallingCancel. Once finishing has started, this returns before posting a
                // second evaluation event or calling finish again.
                if (isFinishing) return
                val livePusherInfoArrayList = LawyerFaceNotifyEvaluateEvent()
                // type is 0 when the current user model is a lawyer, otherwise 1. callState
                // carries callType, so a call that moved to customer service reports 1.
                livePusherInfoArrayList.type = if (currentUserModel.isLawyer) 0 else 1
                livePusherInfoArrayList.lawyerId = currentUserModel.lawyerId
                livePusherInfoArrayList.name = currentUserModel.userName
                livePusherInfoArrayList.goodRate = currentUserModel.lawyerGoodRate
                livePusherInfoArrayList.callState = callType
                livePusherInfoArrayList.userAvatar = currentUserModel.userAvatar
                livePusherInfoArrayList.uniqueCode = currentUserModel.callLogId
                EventBus.getDefault().post(livePusherInfoArrayList)
            }
        }
        finish()
    }

    /**
     * Does nothing when asked for the state it is already in. Otherwise each branch lazily builds
     * its view and sets the six control flags, and the tail shows only that view. For example,
     * going from 1 to 2 adds the unmatched view and hides the calling view.
     */
    fun updateViewStatus(newState: Int) {
        if (status == newState) return
        status = newState
        viewModel.status.set(status)
        var view: View? = null
        if (status == STATE_CALLING) {
            if (mViewCalling == null) {
                mViewCalling = ViewCallIngView(this)
                mViewCalling?.onStartCall = { model ->
                    startInvitingUser(this, model)
                }
                mViewCalling?.onNoMatchCall = {
                    switchToUnMatched(this)
                }
                mViewCalling?.onNoServiceCall = {
                    switchToUnMatched(this)
                }
            }
            view = mViewCalling
            viewModel.microphone.set(true)
            viewModel.speaker.set(true)
            viewModel.hangupCenter.set(true)
            viewModel.camera.set(false)
            viewModel.hangup.set(false)
            viewModel.cameraReverse.set(false)
            mBinding.tvTime.visibility = View.GONE
            mBinding.videoHeader.visibility = View.GONE
            // A preset lawyer bean is used only on this first entry. Clearing it makes any later
            // return to calling search by callType and uuid.
            if (faceLawyerBean != null) {
                mViewCalling!!.searchLawyer(faceLawyerBean!!)
                faceLawyerBean = null
            } else {
                mViewCalling?.searchLawyer(callType, uuid ?: "")
            }
        } else if (status == STATE_UN_MATCHED) {
            if (mViewUnMatched == null) {
                mViewUnMatched = ViewUnMatchedView(this)
                mViewUnMatched?.serviceClick = {
                    switchToCustomerService(this)
                }
                mViewUnMatched?.stopCall = {
                    hangupCall(this)
                }
            }
            view = mViewUnMatched
            viewModel.microphone.set(false)
            viewModel.speaker.set(false)
            viewModel.hangupCenter.set(false)
            viewModel.camera.set(false)
            viewModel.hangup.set(false)
            viewModel.cameraReverse.set(false)
            mBinding.tvTime.visibility = View.GONE
            mBinding.videoHeader.visibility = View.GONE
        } else if (status == STATE_CUSTOMER_SERVICE) {
            if (mViewCustomerService == null) {
                mViewCustomerService = ViewCustomerServiceView(this)
                // The callback's Boolean is passed through, but setUnMatchedControls sets the same
                // fixed flags for either value.
                mViewCustomerService!!.onUpDateSartState = { isTrue ->
                    setUnMatchedControls(this, isTrue)
                }
                mViewCustomerService!!.onStartCall = { model ->
                    startInvitingAudioUser(this, model)
                }
            }
            // Resets the customer-service view's state on every entry, not just the first, before
            // a new search starts.
            mViewCustomerService?.updateState(true)
            view = mViewCustomerService
            viewModel.microphone.set(true)
            viewModel.speaker.set(true)
            viewModel.hangupCenter.set(true)
            viewModel.camera.set(false)
            viewModel.hangup.set(false)
            viewModel.cameraReverse.set(false)
            mBinding.videoHeader.visibility = View.GONE
            // switchToCustomerService sets callType to 1 before this point, so this search and all
            // later listener routing treat the call as audio.
            mViewCustomerService?.searchLawyer(callType, uuid ?: "")
        } else if (status == STATE_VIDEOING) {
            if (mVideoingView == null) {
                mVideoingView = ViewVideoingView(this)
                mVideoingView!!.onCountDownCallBack = { text ->
                    setCountdownText(this, text)
                }
                // The counter starts only when the view is first built, so returning to the video
                // state does not restart the elapsed time.
                mVideoingView!!.startCount()
            }
            view = mVideoingView
            viewModel.microphone.set(true)
            viewModel.speaker.set(true)
            viewModel.hangupCenter.set(false)
            viewModel.camera.set(true)
            viewModel.hangup.set(true)
            viewModel.cameraReverse.set(true)
            mBinding.tvTime.visibility = View.VISIBLE
            mBinding.videoHeader.visibility = View.VISIBLE
            // A null self id means the local user has not been added yet. On that first entry the
            // local layout is created and the camera opened into it, using the front or back flag
            // from the view model. Later entries skip this.
            val mySelfUserId = mVideoingView?.getVideoManager()?.getSelfUserId()
            if (mySelfUserId == null) {
                mVideoingView?.getVideoManager()?.setMySelfUserId(viewModel.mSelfModel.userId)
                val layout = mVideoingView?.addUserToManager(viewModel.mSelfModel)
                layout?.setVideoAvailable(true)
                viewModel.mITRTCAVCall
                    ?.openCamera(viewModel.isFontCamera.get(), layout?.videoView)
            }
        } else if (status == STATE_AUDIO) {
            if (mAudioView == null) {
                mAudioView = ViewAudioView(this)
                mAudioView!!.onCountDownCallBack = { text ->
                    setCallDurationText(this, text)
                }
                mAudioView!!.startCount()
            }
            view = mAudioView
            viewModel.microphone.set(true)
            viewModel.speaker.set(true)
            viewModel.hangupCenter.set(true)
            viewModel.camera.set(false)
            viewModel.hangup.set(false)
            viewModel.cameraReverse.set(false)
            mBinding.tvTime.visibility = View.VISIBLE
            mBinding.videoHeader.visibility = View.GONE
            // Adds a layout for every known participant and shows loading on each. onUserEnter2
            // stops the loading when that participant joins.
            val list: MutableList<UserModel> = viewModel.mCallUserModelList
            for (model in list) {
                val layout = mAudioView?.addUserToManager(model)
                layout?.startLoading()
            }
        }
        if (view != null) {
            // A cached view is added to the container only once, so re-entering a state reuses the
            // same child.
            if (view.parent == null) {
                mBinding.container.addView(view)
            }
            val childCount: Int = mBinding.container.childCount
            for (i in 0 until childCount) {
                val childAt: View? = mBinding.container.getChildAt(i)
                childAt?.visibility = if (childAt === view) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * After rotation the binding's orientation flag is refreshed. For a video call the layout
     * manager also re-measures its views.
     */
    override fun landscapeScreen() {
        super.landscapeScreen()
        mBinding.isLand = isLand()
        if (callType == 2) {
            mVideoingView?.getVideoManager()?.initVH()
        }
    }

    /**
     * A sticky subscription on the main thread, so a logout posted before this screen registered
     * is still delivered in initData. That logs out and closes the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginNotify(event: ImLoginOutEvent) {
        UserUtils.logout()
        finishActivity()
    }

    override fun onBackPressed() {
        // Hangs up before the default back handling so the remote side is released.
        viewModel.mITRTCAVCall?.hangup()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Teardown runs in this order: stop events and the index ticker, clear the shared call
        // map, and silence vibration and ringtone. Then it closes the camera, detaches the
        // listener and drops the shared call reference.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        AVCallManager.getInstance().callMap.clear()
        viewModel.mVibrator?.cancel()
        viewModel.mRingtone?.stop()
        viewModel.mITRTCAVCall?.closeCamera()
        viewModel.mITRTCAVCall?.removeListener(mTRTCAVCallListener)
        viewModel.mITRTCAVCall = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // On back key-down this returns false without calling super, so the default key handling
        // in super.onKeyDown is not run for that event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        refreshStatusBarColor(
            this, "light"
        )
        // The window stays open if the shared call map is empty or any entry is true. For example,
        // {a=false, b=false} gives false, so the call is hung up, the map cleared and the screen
        // closed, while {a=false, b=true} stays open.
        val callMap = AVCallManager.getInstance().callMap
        var openWindow: Boolean = callMap.isEmpty()
        for ((key) in callMap) {
            if (key != null && callMap.containsKey(key) && callMap[key] == true) {
                openWindow = true
                break
            }
        }
        if (!openWindow) {
            viewModel.mITRTCAVCall?.hangup()
            AVCallManager.getInstance().callMap.clear()
            finishActivity()
        }
    }

    override fun onStop() {
        // Only customer-service/audio calls (callType 1) release the map, alerts and listener when
        // the screen stops. Video calls keep receiving callbacks in the background.
        if (callType == 1) {
            AVCallManager.getInstance().callMap.clear()
            viewModel.mVibrator?.cancel()
            viewModel.mRingtone?.stop()
            viewModel.mITRTCAVCall?.removeListener(mTRTCAVCallListener)
        }
        super.onStop()
    }

    override fun verticalScreen() {
        super.verticalScreen()
        mBinding.isLand = isLand()
        if (callType == 2) {
            mVideoingView?.getVideoManager()?.initVH()
        }
    }

    /**
     * Only some callbacks hop to the main thread through runMain, while onLineBusy, onError,
     * onCallingCancel, onCallingTimeout and onUserVoiceVolume run on whatever thread the call
     * object calls them from. They all share status and the view model's participant collections.
     */
    val mTRTCAVCallListener: TRTCAVCallListener = object : TRTCAVCallListener {
        override fun onLineBusy(userId: String?) {
            Logger.i("VideoLawyer", "onLineBusy")
            // A busy participant's layout and list/map entries are removed. If a search is still
            // running, the current invite is hung up and a new search starts in that same state.
            // Unlike onNoResp2 and onReject2, an empty list does not finish the screen here.
            if (viewModel.mCallUserModelMap.containsKey(userId)) {
                if (callType == 2) {
                    mVideoingView?.getVideoManager()?.recyclerCloudViewView(userId)
                } else {
                    mAudioView?.getAudioManager()?.recyclerAudioCallLayout(userId)
                }
                viewModel.mCallUserModelMap.remove(userId)
                val any: MutableList<UserModel> = viewModel.mCallUserModelList
                if (any.any { model -> model?.userId == userId }) {
                    any.removeAll { userModel -> userModel?.userId == userId }
                }
                if (status == STATE_CALLING) {
                    viewModel.mITRTCAVCall?.hangup()
                    Logger.i("VideoLawyer", "忙线中重新呼叫律师")
                    mViewCalling?.searchLawyer(callType, uuid ?: "")
                } else if (status == STATE_CUSTOMER_SERVICE) {
                    viewModel.mITRTCAVCall?.hangup()
                    Logger.i("VideoLawyer", "忙线中重新呼叫客服")
                    mViewCustomerService?.searchLawyer(callType, uuid ?: "")
                }
            }
        }

        override fun onNoResp(userId: String?) {
            Logger.i("Lawyer", "拨打电话超时时间" + DateUtils.currentDataTime())
            runMain { onNoResp2(userId) }
        }

        override fun onReject(userId: String?) {
            runMain { onReject2(userId) }
        }

        override fun onUserAudioAvailable(userId: String?, isVideoAvailable: Boolean) {
            Logger.i("VideoLawyer", "onUserAudioAvailable")
        }

        override fun onUserVideoAvailable(userId: String?, isVideoAvailable: Boolean) {
            Logger.i("VideoLawyer", "onUserVideoAvailable")
            if (callType == 2) {
                // The 800 ms delay gives onUserEnter2's 500 ms delayed layout creation time to run
                // first, so findCloudViewView can find the participant's view. This path runs only
                // for video calls.
                runMainDelay(800) {
                    handleVideoAvailable(userId, isVideoAvailable)
                }
            }
        }

        override fun onUserEnter(userId: String) {
            runMain { onUserEnter2(userId) }
        }

        override fun onUserLeave(userId: String?) {
            runMain { onUserLeave2(userId) }
        }

        override fun onGroupCallInviteeListUpdate(userIdList: List<String?>?) {}

        override fun onInvited(
            sponsor: String?, userIdList: List<String?>?,
            isFromGroup: Boolean, callType: Int, callId: Int
        ) {
            //IGNORE
            Logger.i("VideoLawyer", "onInvited")
        }

        override fun onError(errCode: Int, errMsg: String?) {
            Logger.i("VideoLawyer", "onError" + errMsg)
            // The toast text is the send-error string followed by "[code]:message". The same text
            // is uploaded to the log before the screen closes. Code 6014 also logs the user out
            // first.
            val msgToast = ResUtils.string(R.string.send_error) + "[" + errCode + "]:" + errMsg
            if (errCode == 6014) {
                UserUtils.logout()
            }
            toast(msgToast, true)
            FaceUtils.upLoadLog(msgToast)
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

        override fun onCallEnd() {
            //IGNORE
            Logger.i("VideoLawyer", "onCallEnd")
        }

        // Null maps and null volumes are skipped. Video calls set the volume progress on the
        // participant's video view, and other calls set it on the audio layout. Unknown ids simply
        // find no layout.
        override fun onUserVoiceVolume(volumeMap: Map<String?, Int?>?) {
            if (volumeMap == null) {
                return
            }
            for (item in volumeMap) {
                val id = item.key
                if (callType == 2) {
                    val layout = mVideoingView?.getVideoManager()?.findCloudViewView(id)
                    val volume = item.value
                    if (volume != null) {
                        layout?.setAudioVolumeProgress(volume)
                    }
                    continue
                }
                val layout = mAudioView?.getAudioManager()?.findAudioCallLayout(id)
                val volume = item.value
                if (volume != null) {
                    layout?.setAudioVolume(volume)
                }
            }
        }
    }

    /**
     * The participant is removed only if the map holds it. While still searching in the calling or
     * customer-service state, the invite is hung up and a new search starts. In any other state
     * the screen closes once no participant remains.
     */
    private fun onNoResp2(userId: String?) {
        Logger.i("VideoLawyer", "onNoResp")
        if (viewModel.mCallUserModelMap.containsKey(userId)) {
            if (callType == 2) {
                mVideoingView?.getVideoManager()?.recyclerCloudViewView(userId)
            } else {
                mAudioView?.getAudioManager()?.recyclerAudioCallLayout(userId)
            }
            viewModel.mCallUserModelMap.remove(userId)
            val any: MutableList<UserModel> = viewModel.mCallUserModelList
            if (any.any { model -> model?.userId == userId }) {
                any.removeAll { userModel -> userModel?.userId == userId }
            }
        }
        if (status == STATE_CALLING) {
            viewModel.mITRTCAVCall?.hangup()
            Logger.i("VideoLawyer", "未接电话有重新呼叫律师")
            mViewCalling?.searchLawyer(callType, uuid ?: "")
        } else if (status == STATE_CUSTOMER_SERVICE) {
            viewModel.mITRTCAVCall?.hangup()
            Logger.i("VideoLawyer", "未接电话有重新呼叫客服")
            mViewCustomerService?.searchLawyer(callType, uuid ?: "")
        } else if (viewModel.mCallUserModelList.isEmpty()) {
            finishActivity()
        }
    }

    /**
     * Handles a rejected invite the same way as onNoResp2: removes the participant, searches again
     * while still searching, and otherwise closes once the list is empty.
     */
    private fun onReject2(userId: String?) {
        Logger.i("VideoLawyer", "onReject")
        if (viewModel.mCallUserModelMap.containsKey(userId)) {
            if (callType == 2) {
                mVideoingView?.getVideoManager()?.recyclerCloudViewView(userId)
            } else {
                mAudioView?.getAudioManager()?.recyclerAudioCallLayout(userId)
            }
            viewModel.mCallUserModelMap.remove(userId)
            val any: MutableList<UserModel> = viewModel.mCallUserModelList
            if (any.any { model -> model?.userId == userId }) {
                any.removeAll { userModel -> userModel?.userId == userId }
            }
        }
        if (status == STATE_CALLING) {
            viewModel.mITRTCAVCall?.hangup()
            Logger.i("VideoLawyer", "拒绝接听重新呼叫律师")
            mViewCalling?.searchLawyer(callType, uuid ?: "")
        } else if (status == STATE_CUSTOMER_SERVICE) {
            viewModel.mITRTCAVCall?.hangup()
            Logger.i("VideoLawyer", "拒绝接听有重新呼叫客服")
            mViewCustomerService?.searchLawyer(callType, uuid ?: "")
        } else if (viewModel.mCallUserModelList.isEmpty()) {
            finishActivity()
        }
    }

    /**
     * A video join switches to the video state at once and builds the remote layout after 500 ms.
     * An audio join switches to the audio state and either stops the loading indicator on an
     * existing layout or loads the joiner's profile first.
     */
    private fun onUserEnter2(userId: String?) {
        Logger.i("VideoLawyer", "onUserEnter")
        if (callType == 2) {
            updateViewStatus(STATE_VIDEOING)
            runMainDelay(500) {
                // If a participant was not invited through this screen, a blank model is added to
                // both the list and the map so later leave, busy and volume lookups find it.
                var model = viewModel.mCallUserModelList.firstOrNull { it?.userId == userId }
                if (model == null) {
                    model = UserModel()
                    model.userId = userId
                    model.phone = ""
                    model.userName = ""
                    model.userAvatar = ""
                    model.lawyerFirmName = ""
                    viewModel.mCallUserModelList.add(model)
                    viewModel.mCallUserModelMap[model.userId] = model
                }
                mBinding.tvLawyerName.text = model.userName
                if (TextUtils.isEmpty(model.lawyerFirmName)) {
                    mBinding.tvLawyerDesc.visibility = View.GONE
                } else {
                    mBinding.tvLawyerDesc.visibility = View.VISIBLE
                }
                mBinding.tvLawyerDesc.text = model.lawyerFirmName
                val layout = mVideoingView?.addUserToManager(model)
                if (layout != null) {
                    layout.setVideoAvailable(true)
                    layout.loadingTv.visibility = View.GONE
                    // Runs 500 ms after the switch. If the state moved away from video during that
                    // delay, the call is hung up instead of being left running unseen.
                    if (status != STATE_VIDEOING) {
                        viewModel.mITRTCAVCall?.hangup()
                    }
                }
            }
        } else {
            updateViewStatus(STATE_AUDIO)
            val layout = mAudioView?.getAudioManager()?.findAudioCallLayout(userId)
            if (layout != null) {
                layout.stopLoading()
            } else {
                // Unknown participant: load their profile before adding them to the audio layout
                ProfileManager.getInstance().getUserInfoByUserId(
                    userId,
                    object : ProfileManager.GetUserInfoCallback {
                        override fun onSuccess(model: UserModel) {
                            val list: MutableList<UserModel> = viewModel.mCallUserModelList
                            // A profile that arrives after the participant was already listed is
                            // not added twice, but its layout is still added to the audio manager.
                            if (list.firstOrNull { it?.userId == userId } == null) {
                                list.add(model)
                                viewModel.mCallUserModelMap[model.userId] = model
                            }
                            mAudioView?.addUserToManager(model)
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            showToast(
                                getString(R.string.get_user_info_tips_before) + userId
                                        + getString(R.string.get_user_info_tips_after), true
                            )
                            // When the profile lookup fails, the participant is shown with the
                            // user id as the name, so the audio layout still has a label.
                            var model = viewModel.mCallUserModelList.firstOrNull { it?.userId == userId }
                            if (model == null) {
                                model = UserModel()
                                model.userId = userId
                                model.phone = ""
                                model.userName = userId
                                model.userAvatar = ""
                                viewModel.mCallUserModelList.add(model)
                                viewModel.mCallUserModelMap[model.userId] = model
                            }
                            mAudioView?.addUserToManager(model)
                        }
                    })
            }
            if (status != STATE_AUDIO) {
                viewModel.mITRTCAVCall?.hangup()
            }
        }
    }

    /**
     * Removes the leaver's layout from whichever manager matches callType and drops it from the
     * map and list. The last participant leaving closes the screen.
     */
    private fun onUserLeave2(userId: String?) {
        Logger.i("VideoLawyer", "onUserLeave")
        if (callType == 2) {
            mVideoingView?.getVideoManager()?.recyclerCloudViewView(userId)
        } else {
            mAudioView?.getAudioManager()?.recyclerAudioCallLayout(userId)
        }
        viewModel.mCallUserModelMap.remove(userId)
        val any: MutableList<UserModel> = viewModel.mCallUserModelList
        if (any.any { model -> model?.userId == userId }) {
            any.removeAll { userModel -> userModel?.userId == userId }
        }
        if (viewModel.mCallUserModelList.isEmpty()) finishActivity()
    }

    /**
     * Attaches the remote stream to the participant's video view when video becomes available and
     * detaches it otherwise. Nothing happens if that participant has no layout yet.
     */
    private fun handleVideoAvailable(userId: String?, isVideoAvailable: Boolean) {
        val layout = mVideoingView?.getVideoManager()?.findCloudViewView(userId)
        if (layout != null) {
            layout.setVideoAvailable(isVideoAvailable)
            if (isVideoAvailable) {
                viewModel.mITRTCAVCall?.startRemoteView(userId, layout.videoView)
            } else {
                viewModel.mITRTCAVCall?.stopRemoteView(userId)
            }
        }
    }

    companion object {
        private const val TAG = "LawyerFaceCallActivity"
        /**
         * The state values run from 1 to 5 and are compared directly with status. Video (4) and
         * audio (5) are the connected states that finishActivity treats as eligible for
         * evaluation.
         */
        const val STATE_CALLING: Int = 1
        const val STATE_UN_MATCHED: Int = 2
        const val STATE_CUSTOMER_SERVICE: Int = 3
        const val STATE_VIDEOING: Int = 4
        const val STATE_AUDIO: Int = 5

        private fun setCountdownText(activity: LawyerFaceCallActivity, text: String) {
            activity.mBinding.tvTime.text = text
        }

        private fun setCallDurationText(activity: LawyerFaceCallActivity, text: String) {
            activity.mBinding.tvTime.text = text
        }

        private fun hangupCall(activity: LawyerFaceCallActivity) {
            activity.viewModel.onHangupClick()
        }

        /**
         * Replaces the invite list with this single user and records it as the current user, which
         * finishActivity later reads for the evaluation event. The map entry is set, but older map
         * entries stay. The invite's type comes from callType.
         */
        private fun startInvitingUser(activity: LawyerFaceCallActivity, user: UserModel) {
            activity.viewModel.mCallUserModelList.clear()
            activity.viewModel.mCallUserModelList.add(user)
            activity.viewModel.mCurrentUserModel.set(user)
            activity.viewModel.mCallUserModelMap[user.userId] = user
            activity.viewModel.startInviting(activity.callType)
        }

        /**
         * Used for the customer-service search. By this point switchToCustomerService has set
         * callType to 1, so startInviting receives 1.
         */
        private fun startInvitingAudioUser(activity: LawyerFaceCallActivity, user: UserModel) {
            activity.viewModel.mCallUserModelList.clear()
            activity.viewModel.mCallUserModelList.add(user)
            activity.viewModel.mCurrentUserModel.set(user)
            activity.viewModel.mCallUserModelMap[user.userId] = user
            activity.viewModel.startInviting(activity.callType)
        }

        private fun switchToUnMatched(activity: LawyerFaceCallActivity) {
            activity.updateViewStatus(STATE_UN_MATCHED)
        }

        /**
         * callType must change before the state switch, because the customer-service branch reads
         * it for its search.
         */
        private fun switchToCustomerService(activity: LawyerFaceCallActivity) {
            activity.callType = 1
            activity.updateViewStatus(STATE_CUSTOMER_SERVICE)
        }

        /**
         * Shows only the center hang-up control and hides the other five, whatever value isTrue
         * has.
         */
        private fun setUnMatchedControls(activity: LawyerFaceCallActivity, isTrue: Boolean) {
            activity.viewModel.microphone.set(false)
            activity.viewModel.speaker.set(false)
            activity.viewModel.hangupCenter.set(true)
            activity.viewModel.camera.set(false)
            activity.viewModel.hangup.set(false)
            activity.viewModel.cameraReverse.set(false)
        }

        /**
         * Called by the view model's finish notification. false is ignored, and true goes through
         * finishActivity so the hang-up and evaluation logic still run.
         */
        private fun finishIfRequested(activity: LawyerFaceCallActivity, finish: Boolean) {
            if (finish) activity.finishActivity()
        }

        private fun executeOnActivity(activity: LawyerFaceCallActivity, task: Task<FragmentActivity>) {
            task.execute(activity)
        }

        /**
         * The manager is null until the video state has built its view, so tasks must tolerate a
         * null argument.
         */
        private fun executeOnVideoManager(activity: LawyerFaceCallActivity, task: Task<TRTCVideoLayoutManager>) {
            task.execute(activity.mVideoingView?.getVideoManager())
        }

    }
}
