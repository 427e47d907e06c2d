/*
 * Holds the state of a video call screen as observable flags and labels for mic, speaker, camera
 * and camera facing, and passes each toggle to an ITRTCAVCall when one is set. Work that needs a
 * FragmentActivity or the TRTCVideoLayoutManager is posted as Task closures through LiveData, for
 * an observer to run. A separate request cancels an order and signs it over its form and multipart
 * fields. Hang-up only signals the screen through finishActivityNotify. startInviting calls the
 * first listed user, with a wait time read from preferences.
 */
package com.tencent.liteav.ui.vm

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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.drake.net.Post
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.utils.ClickUtils
import com.dalrivia.module.ibase.utils.DateUtils
import com.belratro.common.base.mv.BaseViewModel
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.Logger
import com.belratro.common.utils.ResUtils
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.utils.Task
import com.belratro.common.utils.toast
import com.belratro.common.utils.nav.FaceUtils
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.model.ITRTCAVCall
import com.tencent.liteav.ui.videolayout.TRTCVideoLayout
import com.tencent.liteav.ui.videolayout.TRTCVideoLayoutManager
import com.tencent.qcloud.tim.tuikit.live.R

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.HashMap

import okio.Buffer

class LawyerFaceVideoGrabbingModel(application: Application) : BaseViewModel(application) {


    /**
     * This class never changes index; while it stays below 2, onHangupClick returns without doing
     * anything.
     */
    var index = 0
    /**
     * The returned LiveData is filled later: true after the POST completes, false after a toast on
     * any failure, so callers must observe it.
     */
    fun cancelOrder(type: String, callLogId: String): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        scopeNetLife {
            Post<Any>(UrlConfig.URL_FBW_CANCEL_ORDER) {
                converter = GsonConverter(true, code = "status", message = "msg")
                param("version_number", AppUtils.appVersionName())
                param("AndroidVersion", AppUtils.systemVersion())
                param("DeviceBrand", AppUtils.deviceBrand() + ":" + AppUtils.systemModel())
                param("edition", AppUtils.appVersionName())
                param("system", "android")
                param("channel", "android")
                param("source", BaseApplication.getChannel(BaseApplication.getInstances().packageName))
                // Takes the first ten digits of the millisecond clock, which are whole seconds
                // while the clock has 13 digits: 1700000000123 becomes "1700000000".
                val timestamp = if (System.currentTimeMillis() >= 10L) {
                    System.currentTimeMillis().toString().substring(0, 10)
                } else {
                    "0"
                }
                // The timestamp goes into the query, not the body, so it is not part of the map
                // that the signature is built from.
                setQuery("timestamp", timestamp)

                // A null appid is sent as an empty field, not left out.
                partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo().appid ?: "")
                partBody.addFormDataPart("type", type)
                partBody.addFormDataPart("call_log_id", callLogId)
                converter = GsonConverter(false, code = "status", message = "msg")

                //汇总表单与Multipart参数，用于计算签名
                val map = HashMap<String, String>()
                Logger.i(NetApiProvider.TAG, "formBody = " + formBody.build().size)
                if (formBody.build().size > 0) {
                    val body = formBody.build()
                    for (i in 0 until body.size) {
                        Logger.i(
                            NetApiProvider.TAG,
                            "\u6253\u5370\u8868\u5355\u53c2\u6570formBody key = " + body.name(i) + ", value = " + body.value(i)
                        )
                        // Form fields are copied first, so a multipart field with the same name
                        // overwrites the form value in the map.
                        map[body.name(i)] = body.value(i)
                    }
                }
                // OkHttp's MultipartBody.Builder.build throws when no parts were added;
                // runCatching turns that into null and the loop is skipped.
                val parts = runCatching { partBody.build().parts }.getOrNull()
                if (!parts.isNullOrEmpty()) {
                    for (part in parts) {
                        val headers = part.headers ?: continue
                        // For a header like form-data; name="type", the piece after name=" is
                        // type" and the piece before the next quote is type. Parts without a
                        // header or a name are skipped.
                        val name = headers["Content-Disposition"]
                            ?.split("name=\"")?.getOrNull(1)
                            ?.split("\"")?.getOrNull(0)
                        if (name != null) {
                            // On success value is only Unit; if reading the body throws, value
                            // holds a fixed message and the field is left out of the signature
                            // map.
                            val value: Any = try {
                                val buffer = Buffer()
                                // The part body is written into an okio Buffer and read back as
                                // UTF-8 text.
                                part.body.writeTo(buffer)
                                val text = buffer.readUtf8()
                                map[name] = text
                                Logger.i(
                                    NetApiProvider.TAG,
                                    "\u6253\u5370\u8868\u5355\u53c2\u6570partBody key = $name , value = $text"
                                )
                                Unit
                            } catch (e: Exception) {
                                "\u65e0\u6cd5\u89e3\u6790\u7684\u4e8c\u8fdb\u5236\u6570\u636e"
                            }
                            println("Multipart \u666e\u901a\u5b57\u6bb5\uff1a$name = $value")
                        }
                    }
                }
                // The signature is computed from the map before sign itself is added, so sign
                // never feeds into its own input.
                Logger.i("wanneng_sign", NetApiProvider.getSignature(map))
                param("sign", NetApiProvider.getSignature(map))
            }.await()
            // Runs only after await returns without an exception; any failure goes to the catch
            // block instead.
            data.value = true
        }.catch {
            //进行网络相关异常处理
            toast(it.message)
            data.value = false
        }
        return data
    }

    val status = ObservableInt(1)
    var mVibrator: Vibrator? = null
    var mRingtone: Ringtone? = null

    /**
     * The profile is read on first use, for example when the camera is turned back on, not at
     * construction.
     */
    val mSelfModel: UserModel by lazy { ProfileManager.getInstance().userModel }
    /**
     * The status bar height is read once, when the ViewModel is created.
     */
    val barHeight = BarUtils.getStatusBarHeight()

    var mITRTCAVCall: ITRTCAVCall? = null

    /**
     * startInviting reads element 0, so this list must hold at least one user before it is called.
     */
    val mCallUserModelList: MutableList<UserModel> = ArrayList()
    val mCallUserModelMap: MutableMap<String, UserModel> = LinkedHashMap()


    /* 是否开启静音 */
    val isMuteMic = ObservableBoolean(false)
    /**
     * All three start true: speaker on, camera on, front camera in use.
     */
    var isHandsFree = ObservableBoolean(true)
    var isCamera = ObservableBoolean(true)
    var isFontCamera = ObservableBoolean(true)
    val muteText = ObservableField<String>(ResUtils.string(R.string.label_mute_open))
    val handsFreeText = ObservableField<String>(ResUtils.string(R.string.use_speakers))
    val cameraText = ObservableField<String>(ResUtils.string(R.string.label_camera_open))

    val microphone = ObservableBoolean(true)
    val camera = ObservableBoolean(true)
    val speaker = ObservableBoolean(true)
    val hangupCenter = ObservableBoolean(true)
    val hangup = ObservableBoolean(true)
    val cameraReverse = ObservableBoolean(true)

    /**
     * Each value is a Task closure for the observer to run with a FragmentActivity or the layout
     * manager; this class keeps no reference to either.
     */
    val actionProvider = MutableLiveData<Task<FragmentActivity>>()
    val videoManager = MutableLiveData<Task<TRTCVideoLayoutManager>>()
    val finishActivityNotify = MutableLiveData<Boolean>()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // mVibrator and mRingtone stay null until an observer runs this Task with an activity.
        actionProvider.value = Task { activity ->
            val mVibrator = activity.getSystemService(Context.VIBRATOR_SERVICE)
            // If the system service is not a Vibrator, the field is set to null.
            this.mVibrator = if (mVibrator is Vibrator) mVibrator else null
            mRingtone = RingtoneManager.getRingtone(
                activity, RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_RINGTONE
                )
            )
        }
    }

    //摄像头开关
    fun onCameraClick() {
        // The flag is flipped first, and the label and the camera call then follow the new value:
        // true to false shows label_camera_close and closes the camera.
        isCamera.set(!isCamera.get())
        cameraText.set(ResUtils.string(if (isCamera.get()) R.string.label_camera_open else R.string.label_camera_close))
        if (isCamera.get()) {
            // Opening needs the local video view, so the work is sent to the layout manager's
            // observer; closing at the end goes straight to the call object. isFontCamera picks
            // which camera opens.
            videoManager.value = Task { videoManager ->
                val selfView: TRTCVideoLayout? = videoManager?.findCloudViewView(mSelfModel.userId)
                mITRTCAVCall?.openCamera(isFontCamera.get(), selfView?.videoView)
            }
            return
        }
        mITRTCAVCall?.closeCamera()
    }

    //扬声器开关
    fun onHandsFreeClick() {
        // From true to false this turns the speaker off and both the label and the toast show
        // use_handset.
        isHandsFree.set(!isHandsFree.get())
        mITRTCAVCall?.setHandsFree(isHandsFree.get())
        handsFreeText.set(ResUtils.string(if (isHandsFree.get()) R.string.use_speakers else R.string.use_handset))
        toast(ResUtils.string(if (isHandsFree.get()) R.string.use_speakers else R.string.use_handset), true)
    }


    //挂电话
    fun onHangupClick() {
        // The click does nothing when index is below 2 or when it comes as a fast double click.
        if (index < 2||ClickUtils.isFastDoubleClick()) {
            return
        }
        Logger.i("VideoLawyer", "onHangupClick==手动挂断挂断电话")
        // Observers of this LiveData are the ones that end the call screen.
        finishActivityNotify.value = true
    }

    //开麦闭麦
    fun onMuteLlClick(v: View) {
        // true means muted: the label switches to label_mute_close and the toast shows
        // open_silent.
        isMuteMic.set(!isMuteMic.get())
        mITRTCAVCall?.setMicMute(isMuteMic.get())
        muteText.set(ResUtils.string(if (isMuteMic.get()) R.string.label_mute_close else R.string.label_mute_open))
        toast(ResUtils.string(if (isMuteMic.get()) R.string.open_silent else R.string.close_silent), true)
    }

    //摄像头反转
    fun onSwitchClick() {
        // true means the front camera; the new value is passed to switchCamera.
        isFontCamera.set(!isFontCamera.get())
        mITRTCAVCall?.switchCamera(isFontCamera.get())
    }

    /**
     * 拨打电话
     */
    fun startInviting(callType: Int) {
        val userIds: MutableList<String> = ArrayList<String>()
        val nickNames: MutableList<String> = ArrayList()
        for (model in mCallUserModelList) {
            userIds.add(model.userId)
            nickNames.add(model.userName)
        }
         // Falls back to 30 when the preference key is missing.
         val waitTime = SPUtils.getInstance("").getInt("face_to_face_wait_time", 30)
        Logger.i("Lawyer","设置超时时间${waitTime}===="+"开始拨打时间"+DateUtils.currentDataTime())
        FaceUtils.upLoadLog("开始呼叫=userid="+ gsonDecoder.toJson(userIds))
        // Ids of all listed users are logged, but only the first user is called, with an empty id
        // if that user's id is null.
        mITRTCAVCall?.call(
            mCallUserModelList[0].userId?:"",callType,waitTime
            )
    }


}
