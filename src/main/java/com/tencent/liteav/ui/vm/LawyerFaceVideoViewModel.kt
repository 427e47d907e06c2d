/*
 * Holds the state and button handlers for a video call screen: observable flags and label texts
 * that a data-bound layout reads, plus click methods that flip those flags and forward each change
 * to mITRTCAVCall. Work that needs the hosting activity or the video layout manager is not done
 * here. Instead a Task is posted to actionProvider or videoManager, and the Task takes that object
 * as its argument. Every call operation goes through mITRTCAVCall with a safe call, so while it is
 * null the handlers only update flags, texts and toasts. finishActivityNotify is set after hangup
 * so the screen can close.
 */
package com.tencent.liteav.ui.vm

import com.belratro.common.utils.toast
import com.belratro.common.utils.nav.gsonDecoder
import android.app.Application
import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Vibrator
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.dalrivia.module.ibase.utils.DateUtils
import com.belratro.common.base.mv.BaseViewModel
import com.belratro.common.utils.Logger
import com.belratro.common.utils.ResUtils
import com.belratro.common.utils.Task
import com.belratro.common.utils.nav.FaceUtils
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager
import com.tencent.qcloud.tim.tuikit.live.R

class LawyerFaceVideoViewModel(application: Application) : BaseViewModel(application) {
    val status = ObservableInt(1)
    val barHeight = BarUtils.getStatusBarHeight()
    val isMuteMic = ObservableBoolean(false)
    var isHandsFree = ObservableBoolean(true)
    var isCamera = ObservableBoolean(true)
    var isFontCamera = ObservableBoolean(true)

     val muteText = ObservableField<String>(ResUtils.string(R.string.label_mute_open))
     val handsFreeText = ObservableField<String>(ResUtils.string(R.string.use_speakers))
     val cameraText = ObservableField<String>(ResUtils.string(R.string.label_camera_open))
    /**
     * Gates onHangupClick: below 2 a hangup click does nothing, and at 2 or more it ends the call.
     */
    var index = 0


    val microphone = ObservableBoolean(true)
    val camera = ObservableBoolean(true)
    val speaker = ObservableBoolean(true)
    val hangupCenter= ObservableBoolean(true)
    val hangup= ObservableBoolean(true)
    val cameraReverse= ObservableBoolean(true)


    val actionProvider = MutableLiveData<Task<FragmentActivity>>()
    val videoManager = MutableLiveData<Task<TRTCVideoLayoutManager>>()
    val finishActivityNotify = MutableLiveData<Boolean>()

    /**
     * Ordered callees: startInviting logs every id but dials only the first, so an empty list
     * makes the index lookup there throw.
     */
    val mCallUserModelList = mutableListOf<UserModel>()
    val mCallUserModelMap = mutableMapOf<String, UserModel>()
    val mCurrentUserModel = ObservableField<UserModel>()
    /**
     * Read from ProfileManager on first access, which is in the camera Task of onCameraClick.
     */
    val mSelfModel by lazy { ProfileManager.getInstance().userModel }

    var mVibrator: Vibrator? = null
    var mRingtone: Ringtone? = null
    var mITRTCAVCall: ITRTCAVCall? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        //初始化手机震动和铃声
        actionProvider.value = Task { activity ->
            val service = activity.getSystemService(Context.VIBRATOR_SERVICE)
            // Both the vibrator and the ringtone need an activity context, so they are created
            // inside the posted Task. The safe cast leaves mVibrator null if the service is not a
            // Vibrator.
            mVibrator = service as? Vibrator
            val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

            mRingtone = RingtoneManager.getRingtone(activity, ringtoneUri)
        }
    }
    fun onMuteLlClick(v: View) {
        // The flag is flipped first and then read back for all three effects. For example, false
        // becomes true, which mutes the mic, shows label_mute_close and toasts open_silent.
        isMuteMic.set(!isMuteMic.get())
        mITRTCAVCall?.setMicMute(isMuteMic.get())
        muteText.set(ResUtils.string(if (isMuteMic.get()) R.string.label_mute_close else R.string.label_mute_open))
        toast(ResUtils.string(if(isMuteMic.get()) R.string.open_silent else R.string.close_silent),true)

    }

    fun onHandsFreeClick() {
        isHandsFree.set(!isHandsFree.get())
        mITRTCAVCall?.setHandsFree(isHandsFree.get())
        handsFreeText.set(ResUtils.string(if (isHandsFree.get()) R.string.use_speakers else R.string.use_handset))
        toast(ResUtils.string(if(isHandsFree.get()) R.string.use_speakers else R.string.use_handset),true)
    }

    fun onCameraClick() {
        isCamera.set(!isCamera.get())
        cameraText.set(ResUtils.string(if (isCamera.get()) R.string.label_camera_open else R.string.label_camera_close))
        // Turning the camera on needs the self video view, so it goes through a videoManager Task
        // that looks the view up by the own user id. Closing needs no view and runs directly.
        if (isCamera.get()) {
            /**
             * 开启摄像头
             */
            videoManager.value = Task { manager ->
                val mSelfLayout = manager?.findCloudViewView(mSelfModel.userId)
                mITRTCAVCall?.openCamera(isFontCamera.get(), mSelfLayout?.videoView);
            }
        } else {
            mITRTCAVCall?.closeCamera()
        }
    }
    fun onSwitchClick() {
        // onCameraClick also reads isFontCamera, so the side chosen here is the one reopened after
        // the camera is turned off and on.
        isFontCamera.set(!isFontCamera.get())
        mITRTCAVCall?.switchCamera(isFontCamera.get())
    }
    fun onHangupClick() {
        if(index<2){

        }else{
            // Hangup is issued before the finish notice, so the call ends before the screen is
            // asked to close.
            mITRTCAVCall?.hangup()
            finishActivityNotify.value = true

        }
    }


    /**
     * @param callType 通话类型
     */
    fun startInviting(callType: Int){
        var userIdList=mutableListOf<String>()
        var userNameList=mutableListOf<String>()
        mCallUserModelList.forEach { t->

            userIdList.add(t.userId)
            userNameList.add(t.userName)
        }

        // Wait time passed as the call timeout, defaulting to 30 when no value is stored.
        val time: Int = SPUtils.getInstance("").getInt("face_to_face_wait_time", 30);
        Logger.i("Lawyer", "设置超时时间" + time + "====开始拨打时间" + DateUtils.currentDataTime());
        FaceUtils.upLoadLog("开始呼叫=userid="+ gsonDecoder.toJson(userIdList));
        // Only the first callee is dialled, and a null userId falls back to an empty string.
        mITRTCAVCall?.call(mCallUserModelList[0].userId ?: "",callType, time);
    }
}
