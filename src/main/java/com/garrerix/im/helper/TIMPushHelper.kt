/*
 * Receives Tencent TIM push messages, parses the JSON in each message's ext and reacts according
 * to its jump_type. A "face_to_face" push publishes the call log id through faceUpdate while the
 * app is in the foreground. Unless the current page is LawyerFaceInfoActivity, it also posts a
 * high-priority notification. When shouldSpeak allows it, the push starts OrderVoiceService and
 * broadcasts the order. A "cancel_call_order" push shows a delayed toast. Messages only arrive
 * after registerTimPush and addPushListener have run, and removePushListener and unRegisterTimPush
 * detach the same listener and callback instances.
 */
package com.garrerix.im.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.util.Log

import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.event.util.LoggerUtil
import com.dalrivia.module.ibase.utils.Foreground
import com.dalrivia.module.ibase.utils.LogTxtUtil
import com.garrerix.R
import com.garrerix.app.AppApplication
import com.garrerix.im.audioplay.OrderInfo
import com.garrerix.im.audioplay.OrderVoiceService
import com.garrerix.ui.activity.LawyerFaceInfoActivity
import com.belratro.common.utils.SerializableSpTools
import com.tencent.liteav.AVCallManager
import com.tencent.qcloud.tim.push.TIMPushCallback
import com.tencent.qcloud.tim.push.TIMPushListener
import com.tencent.qcloud.tim.push.TIMPushManager
import com.tencent.qcloud.tim.push.TIMPushMessage
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import org.json.JSONObject

object TIMPushHelper {

    private const val TAG = "TIMPushHelper"
    /**
     * Set by addPushParse, and each call replaces the previously stored listener.
     */
    private var imMsgListener: IMMsgListener? = null




    /**
     * On API 26+ a channel's importance, sound and vibration are fixed once it is first created,
     * so later edits here have no effect on devices that already have the channel.
     */
    private val CHANNEL_ID = "FACE_TO_FACE_NEW"
    /**
     * Computed once at object initialisation: the millisecond clock is truncated to its low 32
     * bits and may be negative. Because the id never changes during the process, each new
     * notification replaces the previous one.
     */
    private val NOTIFICATION_ID = System.currentTimeMillis().toInt()

    // 推送的callId
    var faceUpdate: MutableLiveData<String> = MutableLiveData<String>("")

    /**
     * 检查权限并显示通知
     */
    @RequiresPermission(allOf = [Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.VIBRATE])
    private fun checkPermissionAndShowNotification(title:String,content:String,callId:String) {
        // Passes its arguments through unchanged, and the annotation carries the permission
        // requirement to callers for lint.
        showFullContentNotification(title,content,callId)
    }

    /**
     * 创建高优先级通知渠道
     */
    private fun createHighPriorityNotificationChannel() {
        // Channels exist only on API 26+, and on older versions the builder's priority and
        // defaults apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "律师接单"
            val descriptionText = "有新的抢单通知时发出"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
                enableVibration(true)
                // The pattern means no delay, vibrate 500 ms, pause 300 ms, vibrate 500 ms.
                vibrationPattern = longArrayOf(0, 500, 300, 500)
                setShowBadge(true)
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
            }
            val notificationManager: NotificationManager =
                BaseApplication.getInstances().getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * 显示全屏载体
     */
    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    private fun showFullContentNotification(title:String,content:String,callId:String) {
        // Runs on every notification, and re-creating a channel with an existing id does not
        // duplicate it.
        createHighPriorityNotificationChannel()
        val intent = Intent(Foreground.get()?.curActivity, LawyerFaceInfoActivity::class.java)
        intent.putExtra("callLogId",callId)
        // API 31+ requires an explicit mutability flag. FLAG_UPDATE_CURRENT with request code 0
        // makes the existing PendingIntent take the newest extras, so the latest callLogId wins.
        val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            };
        val pendingIntent = PendingIntent.getActivity(
            Foreground.get()?.curActivity,
            0,
            intent,
            pendingIntentFlags
        )

        // The expanded view shows the full content, while the collapsed text keeps only its first
        // 20 characters. For example, a 30-character message collapses to characters 1–20.
        var bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(content)
        bigTextStyle.setBigContentTitle(title)
        bigTextStyle.setSummaryText("律师面对面消息")

        // Falls back to the application context when no activity is in the foreground.
        val builder = NotificationCompat.Builder(Foreground.get()?.curActivity ?: BaseApplication.getInstances(), CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(Foreground.get()?.curActivity?.resources, R.mipmap.ic_launcher))
            .setContentTitle(title)
            .setSound(null)
            .setContentText(content.take(20))
            .setStyle(bigTextStyle) // 使用全文本样式
            .setAutoCancel(true)
            .setSilent(false)

            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE) // 默认振动

            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val callMap = AVCallManager.getInstance().callMap
        val entries = callMap.entries
        // isHasInvited is true when the call map has any entry, and isFinish is true when any
        // entry maps to true. For example, {a=false} gives true and false, so the intents are
        // attached. {a=true} gives true and true, so the notification gets no tap or full-screen
        // action. An empty map also gets the intents.
        val isHasInvited = entries.size > 0
        var isFinish = false
        for (entry in entries) {
            if (entry.key != null && callMap.containsKey(entry.key) && callMap[entry.key] == true) {
                isFinish = true
                break
            }
        }
        LoggerUtil.d(TAG, "showFullContentNotification  isHasInvited=$isHasInvited isFinish=$isFinish")
        // 根据通话状态决定是否设置点击跳转和全屏意图
        if (!isHasInvited || !isFinish) {
            builder.setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent,true)
        }
        val notification = builder.build()
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(Foreground.get()?.curActivity ?: BaseApplication.getInstances())
        // The fixed NOTIFICATION_ID means this replaces any earlier notification from this helper.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    fun addPushListener() {
        // The same listener instance is passed to removePushListener, so removal matches this
        // registration.
        TIMPushManager.getInstance().addPushListener(timPushListener)
    }

    fun addPushParse(listener: IMMsgListener) {
        imMsgListener = listener
    }

    @RequiresPermission(allOf = [Manifest.permission.FOREGROUND_SERVICE])
    fun handleExt(ext: String?) {
        try {
            // Malformed ext throws, and the Throwable catch at the end only logs it, so a bad push
            // is dropped.
            val jsonObject = JSONObject(ext)
            // Pushes without jump_type are ignored silently.
            if (!jsonObject.has("jump_type")) return
            val jumpType = jsonObject.getString("jump_type")
            var callLogId = ""
            if (jsonObject.has("jump_param")) {
                // jump_param is read as a string and parsed a second time. For example,
                // "jump_param":"{\"call_log_id\":\"42\"}" yields "42". A missing key leaves
                // callLogId as an empty string.
                val jspnJson = JSONObject(jsonObject.getString("jump_param"))
                if (jspnJson.has("call_log_id")) callLogId = jspnJson.getString("call_log_id")
            }
            LoggerUtil.d(TAG, "推送的callId = $callLogId")


            if ("face_to_face" == jumpType) {
                LogTxtUtil.writeLog("抢单逻辑 收到刷新通知 解析好了jumpType   isAppForeground = ${AppUtils.isAppForeground()}  curActivity = ${Foreground.get()?.curActivity}", "TIMPushHelper监测")
                // In the background neither faceUpdate nor the notification is touched, but the
                // voice path below still runs.
                if (AppUtils.isAppForeground()) {
                    val curActivity = Foreground.get()?.curActivity
                    if (curActivity != null) {
                        val javaClass = curActivity.localClassName
                        if (javaClass.contains("LawyerFaceInfoActivity")) {
                            LogTxtUtil.writeLog("抢单逻辑 TIMPushHelper  推送解析到的callId $callLogId", "TIMPushHelper监测")
                            // LiveData's value setter must be called on the main thread.
                            faceUpdate.value = callLogId
                        }else{
                            // Other pages receive the id as well, and they also get a
                            // notification.
                            faceUpdate.value = callLogId

                            checkPermissionAndShowNotification("律师面对面","抢单大厅来新单了",callLogId)
                        }
                    }
                }
                // Evaluated independently of the foreground check, so announcements can happen
                // while the app is in the background.
                if (shouldSpeak()) {
                    LoggerUtil.d("OrderVoiceService","允许播报")

                    // orderNo may be empty when the push carried no call_log_id.
                    val orderInfo = OrderInfo(orderNo = callLogId)
                    val serviceIntent = Intent(BaseApplication.getInstances(), OrderVoiceService::class.java).apply {
                        action = "ACTION_NEW_ORDER"
                        putExtra("EXTRA_ORDER_INFO", orderInfo)
                        putExtra("EXTRA_SIMPLE_MODE", true) // 设置简化模式
                    }
                    // After startForegroundService, the service must call startForeground promptly
                    // or the system stops the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        BaseApplication.getInstances().startForegroundService(serviceIntent)
                    } else {
                        BaseApplication.getInstances().startService(serviceIntent)
                    }
                    // 发送广播
                    OrderVoiceService.sendLocalBroadcast(BaseApplication.getInstances(), orderInfo, true)
                    } else{
                        LoggerUtil.d("OrderVoiceService","当前条件不允许播报，返回")
                    }
                }
            // A separate if statement, but a single jump_type can only match one of the two
            // branches.
            if ("cancel_call_order" == jumpType) {
                LogTxtUtil.writeLog("抢单逻辑 收到通知 cancel_call_order   用户取消了", "TIMPushHelper监测")
                // Handler() binds to the calling thread's Looper, so this requires one. The toast
                // appears 2000 ms later.
                Handler().postDelayed({
                    ToastUtil.toastLongMessage("用户已取消")
                }, 2000)

            }
        } catch (e: Throwable) {
            // 解析失败时记录日志
            LoggerUtil.e(TAG, "处理推送ext失败: ${e.message}")
        }

    }

    /**
     * 注册推送
     */
    fun registerTimPush() {
        // SDKAppID 占位
        TIMPushManager.getInstance().registerPush(AppApplication.getInstances(), 0, "", timPushCallback)
    }

    fun removePushListener() {
        TIMPushManager.getInstance().removePushListener(timPushListener)
    }

    /**
     * Uses the same callback instance that registerTimPush passed.
     */
    fun unRegisterTimPush() {
        TIMPushManager.getInstance().unRegisterPush(timPushCallback)
    }

    /**
     * Only onRecvPushMessage acts on a push, and the other overrides just log.
     */
    private val timPushListener: TIMPushListener = object : TIMPushListener() {


        override fun onNotificationClicked(ext: String) {
            super.onNotificationClicked(ext)
            Log.d(TAG, " im推送通知栏点击 ext = $ext")
        }

        // Silences the permission lint that handleExt's annotation would raise here.
        @SuppressLint("MissingPermission")
        override fun onRecvPushMessage(message: TIMPushMessage?) {
            super.onRecvPushMessage(message)
            Log.d(TAG, " im推送通消息 message = ${message?.ext}")
            LogTxtUtil.writeLog("抢单逻辑 收到刷新通知  ext = ${message?.ext}", "TIMPushHelper监测")
            // A null message or null ext is skipped.
            message?.ext?.let { handleExt(it) }
        }

        override fun onRevokePushMessage(messageID: String) {
            super.onRevokePushMessage(messageID)
            Log.d(TAG, " im推送通知撤回 messageID = $messageID")
        }
    }

    /**
     * Shared by registration and unregistration, and it only logs the result.
     */
    private val timPushCallback: TIMPushCallback<Any> = object : TIMPushCallback<Any>() {
        override fun onError(code: Int, msg: String?, data: Any?) {
            super.onError(code, msg, data)
            Log.d(TAG, " im推送注册失败 code = $code , msg = $msg , data = $data")
        }

        override fun onSuccess(data: Any?) {
            super.onSuccess(data)
            Log.d(TAG, " im推送注册成功：$data")
        }
    }

    /**
     * 强制启动服务（后台环境）
     */
    fun startServiceInBackground() {
        try {
            // Sends no action or extras, unlike the order intent in handleExt. Start failures such
            // as background-start restrictions are caught and logged.
            val serviceIntent = Intent(BaseApplication.getInstances(), OrderVoiceService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BaseApplication.getInstances().startForegroundService(serviceIntent)
            } else {
                BaseApplication.getInstances().startService(serviceIntent)
            }
            LoggerUtil.d(TAG, "后台启动语音播报服务")
        } catch (e: Exception) {
            LoggerUtil.e(TAG, "启动服务失败: ${e.message}")
        }
    }
    /**
     * 检查当前页面是否属于静音场景
     */
    private fun isInSilentPage(): Boolean {
        val curActivity = Foreground.get()?.curActivity
        val silentPages = listOf(
            "TRTCAudioCallActivity",
            "TRTCVideoCallActivity"
        )
        // Matches when the foreground activity's simple name contains either entry. With no
        // foreground activity the result is false.
        return silentPages.any { curActivity?.javaClass?.simpleName?.contains(it) == true }
    }

    /**
     * 检查系统静音模式和音量设置
     */
    private fun shouldSpeak(): Boolean {
        if (isInSilentPage()) {
            return false
        }

        val spUtils = SPUtils.getInstance("")
        // The key is "law_online_status" plus the user id, e.g. id 7 gives "law_online_status7".
        // The default is true, so a missing key counts as online.
        val userId = SerializableSpTools.getAuthInfo().id
        val lawOnlineStatus = "law_online_status$userId"
        if (!spUtils.getBoolean(lawOnlineStatus, true)) {
            LogTxtUtil.writeLog("抢单逻辑 shouldSpeak  用户设置了离线", "TIMPushHelper监测")

            return false
        }
        val audioManager = BaseApplication.getInstances().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // 检查铃声模式
        val ringerMode = audioManager.ringerMode
        // Silent or vibrate mode only triggers a warning toast and does not block the
        // announcement.
        if (ringerMode == AudioManager.RINGER_MODE_SILENT ||
            ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            ToastUtil.toastLongMessage("您已静音，请调整音量")
        }

        // 检查媒体音量
        val musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        LogTxtUtil.writeLog("抢单逻辑 shouldSpeak 当前音量 $musicVolume","TIMPushHelper监测")
        LoggerUtil.d("TIMPushHelper","抢单逻辑 shouldSpeak 当前音量 $musicVolume\"")
        // A media volume of 0 also only triggers a warning. Once past the silent-page and offline
        // checks, the method returns true.
        if (musicVolume == 0) {
            ToastUtil.toastLongMessage("音量太低，请调整音量")
        }
        return true
    }
}
