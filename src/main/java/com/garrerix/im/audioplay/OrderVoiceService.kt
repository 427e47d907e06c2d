/*
 * Runs a started Android service that plays an order alert sound and keeps a status notification
 * up. Orders arrive two ways: as a start intent in onStartCommand, or as a local broadcast sent by
 * sendLocalBroadcast. Both paths parse the OrderInfo extra and call handleNewOrder, which picks a
 * single sound or a queue and then rewrites the notification text. AudioPlayManager's playback
 * callbacks drive the foreground state: a start cancels any pending stop and enters the
 * foreground, while completion or error schedules a stop one second later on the main looper.
 * onCreate must wire the managers and the receiver before any order is handled, and onDestroy
 * undoes them.
 */
package com.garrerix.im.audioplay

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dalrivia.module.ibase.event.util.LoggerUtil
import com.dalrivia.module.ibase.utils.LogTxtUtil
import com.garrerix.R
import java.util.concurrent.atomic.AtomicBoolean

class OrderVoiceService : Service() {
    internal val TAG = "TIMPushHelper"

    private lateinit var audioPlayManager: AudioPlayManager
    private lateinit var audioResourceManager: AudioResourceManager
    internal val handler = Handler(Looper.getMainLooper())
    private lateinit var notificationManager: NotificationManager
    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Set only when registerReceiver succeeded, so onDestroy unregisters only a receiver that is
     * actually registered.
     */
    private var isReceiverRegistered = false
    /**
     * Per-instance flag, so onStartCommand calls startForeground on the first start command only;
     * reset in onDestroy.
     */
    private var hasCalledStartForeground = false
    /**
     * Kept as one instance so that handler.removeCallbacks in onPlaybackStart cancels the exact
     * stop that completion or error posted.
     */
    private val stopForegroundRunnable = Runnable { stopForegroundService() }

    companion object {
        const val CHANNEL_ID = "order_voice_channel"
        const val NOTIFICATION_ID = 1001
        const val ACTION_NEW_ORDER = "ACTION_NEW_ORDER"
        const val EXTRA_ORDER_INFO = "EXTRA_ORDER_INFO"
        const val EXTRA_SIMPLE_MODE = "EXTRA_SIMPLE_MODE"
        /**
         * Lives in the companion, so every instance of the service in the process shares it; it
         * keeps startForegroundService and stopForegroundService from repeating their work.
         */
        private var isForeground = AtomicBoolean(false)

        // 本地广播发送方法 (供外部调用)
        fun sendLocalBroadcast(context: Context, orderInfo: OrderInfo, simpleMode: Boolean = true) {
            // simpleMode defaults to true here, while both readers default to false when the extra
            // is absent; because the extra is always put, the caller's value wins.
            val intent = Intent(ACTION_NEW_ORDER).apply {
                putExtra(EXTRA_ORDER_INFO, orderInfo)
                putExtra(EXTRA_SIMPLE_MODE, simpleMode)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LoggerUtil.d(TAG, "抢单收到的通知 broadcastReceiver = ${intent?.action}")
            LogTxtUtil.writeLog("抢单逻辑 抢单收到的通知 onReceive", "${TAG}监测")
            when (intent?.action) {
                OrderVoiceService.ACTION_NEW_ORDER -> {
                    try {
                        // Android 13 and later use the typed overload; older versions use the
                        // deprecated call with a safe cast, so a payload of another type becomes
                        // null rather than throwing.
                        val orderInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(OrderVoiceService.EXTRA_ORDER_INFO, OrderInfo::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(OrderVoiceService.EXTRA_ORDER_INFO) as? OrderInfo
                        }
                        val simpleMode =
                            intent.getBooleanExtra(OrderVoiceService.EXTRA_SIMPLE_MODE, false)

                        if (orderInfo != null) {
                            handleNewOrder(orderInfo, simpleMode)
                        } else {
                            LogTxtUtil.writeLog(
                                "抢单逻辑 onReceive orderInfo = null",
                                "${TAG}监测"
                            )
                            LoggerUtil.d(TAG, "抢单逻辑  onReceive orderInfo = null")
                        }
                    } catch (e: Exception) {
                        // Any failure while parsing or handling is only logged, so one bad
                        // broadcast does not escape onReceive.
                        LoggerUtil.e(TAG, "Parse OrderInfo error: ${e.message}")
                        LogTxtUtil.writeLog(
                            "抢单逻辑 onReceive catch = ${e.message}",
                            "${TAG}监测"
                        )
                        LoggerUtil.d(TAG, "抢单逻辑  onReceive catch = ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Builds the baseline ongoing notification used when entering the foreground;
     * updateNotification builds the same shape with different text under the same id.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotification(): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("法保网")
            .setContentText("咨询订单语音播报服务运行中")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)           // 常驻
            .setAutoCancel(false)       // 点击后不自动取消
            .setOnlyAlertOnce(true)
            .build()
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // The channel is silent but vibrates, at maximum importance; creating a channel whose id
        // already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "订单播报", NotificationManager.IMPORTANCE_MAX
            ).apply {
                description = "订单播报"
                setSound(null, null) // 设置静音
                enableVibration(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC // 锁屏可见
                setShowBadge(true)  // 显示角标
            }
            val notificationManager = getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Each branch catches its own errors, so the notification update at the end runs even when
     * playback fails. Example: orderNo "A1" gives text ending in A1, and a null orderNo is
     * interpolated as the word null.
     */
    private fun handleNewOrder(orderInfo: OrderInfo, simpleMode: Boolean = false) {
        LogTxtUtil.writeLog("抢单逻辑 handleNewOrder", "${TAG}监测")
        LoggerUtil.d(TAG, "抢单逻辑  handleNewOrder")
        if (simpleMode) {
            try {
                // Throws IllegalStateException if the sound key is missing, which lands in the
                // catch below.
                val audioResId: Int = audioResourceManager.getSimpleOrderAudio()
                LogTxtUtil.writeLog(
                    "抢单逻辑 handleNewOrder simpleMode audioResId = $audioResId",
                    "${TAG}监测"
                )
                LoggerUtil.d(TAG, "抢单逻辑  handleNewOrder simpleMode audioResId = $audioResId")
                audioPlayManager.playAudio(audioResId, forceRestart = true)
            } catch (e: Exception) {
                LogTxtUtil.writeLog(
                    "抢单逻辑 handleNewOrder simpleMode catch = ${e.message}",
                    "${TAG}监测"
                )
                LoggerUtil.d(
                    TAG,
                    "抢单逻辑  handleNewOrder simpleMode catch = atch = ${e.message}"
                )
            }
        } else {
            try {
                // The queue holds at most one item, and it is empty when the key has no resource
                // id.
                val audioQueue = audioResourceManager.buildOrderAudioQueue(orderInfo)
                audioPlayManager.playAudioQueue(audioQueue, forceRestart = true)
            } catch (e: Exception) {
                LogTxtUtil.writeLog(
                    "抢单逻辑 handleNewOrder Queue catch = ${e.message}",
                    "${TAG}监测"
                )
                LoggerUtil.d(TAG, "抢单逻辑  handleNewOrder Queue catch = atch = ${e.message}")
            }
        }
        // 更新通知内容
        updateNotification("新咨询订单: ${orderInfo.orderNo}")
    }


    /**
     * Called from onPlaybackStart. The first call after a stop enters the foreground; later calls
     * only change the notification text, so a second order during playback does not call
     * startForeground again.
     */
    internal fun startForegroundService() {
        LoggerUtil.d(TAG, "启动前台服务，显示通知")
        // 确保通知显示并绑定服务到前台
        if (!isForeground.get()) {
            isForeground.set(true)
            startForeground(NOTIFICATION_ID, createNotification())
        } else {
            // 如果已经是前台状态，更新通知内容
            updateNotification("正在播报新咨询订单...")
        }
    }


    /**
     * Runs from the delayed runnable one second after playback ends or fails; it does nothing once
     * isForeground is false, so a second post of the same runnable is harmless.
     */
    internal fun stopForegroundService() {
        LoggerUtil.d(TAG, "停止前台服务，隐藏通知")
        if (isForeground.get()) {
            isForeground.set(false)
            stopForeground(true)  // 参数true表示移除通知
            // 取消通知（双重保险）
            notificationManager.cancel(NOTIFICATION_ID)
            LoggerUtil.d(TAG, "前台服务已停止，通知已隐藏")
        }
    }

    /**
     * Posts under NOTIFICATION_ID, replacing the notification the foreground service shows;
     * setOnlyAlertOnce keeps each text update from alerting again.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun updateNotification(content: String) {
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("法保网")
            .setContentText(content)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .build()
        val notificationManager = getSystemService(NotificationManager::class.java)!!
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()
        // These lateinit fields must be set before the listener and the receiver are attached,
        // because both callbacks read them.
        audioPlayManager = AudioPlayManager.getInstance(applicationContext)
        audioResourceManager = AudioResourceManager.getInstance(applicationContext)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        createNotificationChannel()

        audioPlayManager.setPlaybackListener(object : AudioPlayManager.OnPlaybackListener {
            override fun onPlaybackComplete(playbackId: String) {
                LoggerUtil.d(TAG, "音频播放完成: $playbackId")
                // 延迟一段时间后隐藏通知（如果您需要保持通知显示，可以移除这部分代码）
                handler.postDelayed(stopForegroundRunnable, 1000)
            }

            override fun onPlaybackError(playbackId: String, error: Exception) {
                LoggerUtil.e(TAG, "音频播放错误: $error")
                handler.postDelayed(stopForegroundRunnable, 1000)
            }

            // Example: playback ends at t and posts a stop for t+1000 ms; a new order starting at
            // t+400 ms removes that stop and, since isForeground is still true, only updates the
            // text.
            override fun onPlaybackStart(playbackId: String) {
                LoggerUtil.d(TAG, "开始播放音频: $playbackId")
                // 在开始播放音频时确保通知显示并绑定服务到前台
                handler.removeCallbacks(stopForegroundRunnable)
                startForegroundService()
            }
        })
        // 注册广播接收器
        try {
            // A registration failure is logged and leaves isReceiverRegistered false; orders can
            // still come in through onStartCommand.
            val filter = IntentFilter(ACTION_NEW_ORDER)
            localBroadcastManager.registerReceiver(broadcastReceiver, filter)
            isReceiverRegistered = true
            LoggerUtil.d(TAG, "本地广播接收器注册成功")
        } catch (e: Exception) {
            LoggerUtil.e(TAG, "注册本地广播接收器失败: ${e.message}")
            isReceiverRegistered = false
        }

        LoggerUtil.d(TAG, "服务创建完成，等待新订单")
    }

    override fun onDestroy() {
        // Cleared first so that a pending stopForegroundRunnable cannot fire after the service is
        // torn down.
        handler.removeCallbacksAndMessages(null)
        // 取消注册广播接收器，添加状态检查和异常处理
        if (isReceiverRegistered) {
            try {
                localBroadcastManager.unregisterReceiver(broadcastReceiver)
                isReceiverRegistered = false
                LoggerUtil.d(TAG, "本地广播接收器取消注册成功")
            } catch (e: Exception) {
                LoggerUtil.e(TAG, "取消注册本地广播接收器时发生错误: ${e.message}")
            }
        }
        // Comes after unregistering, so broadcast orders stop arriving before the player is
        // released.
        audioPlayManager.release()
        // 服务销毁时确保隐藏通知
        notificationManager.cancel(NOTIFICATION_ID)
        // Resets the shared companion flag so the next instance starts from the non-foreground
        // state.
        isForeground.set(false)
        hasCalledStartForeground = false
        super.onDestroy()
    }

    /**
     * Shows the foreground notification on the first start command of this instance, whatever the
     * intent holds, and then handles an order only when the action matches.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LoggerUtil.d(TAG, "抢单收到的通知 onStartCommand = ${intent?.action}")
        // 首次启动时先调用startForeground
        if (!hasCalledStartForeground) {
            LoggerUtil.d(TAG, "首次启动，立即显示前台通知")
            startForeground(NOTIFICATION_ID, createNotification())
            hasCalledStartForeground = true
        }

        if (intent?.action == ACTION_NEW_ORDER) {
            try {
                val orderInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(EXTRA_ORDER_INFO, OrderInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(EXTRA_ORDER_INFO) as? OrderInfo
                }
                val simpleMode = intent.getBooleanExtra(EXTRA_SIMPLE_MODE, false)

                if (orderInfo != null) {
                    handleNewOrder(orderInfo, simpleMode)
                } else {
                    LoggerUtil.e(TAG, "OrderInfo is null or parse failed")
                }
            } catch (e: Exception) {
                LoggerUtil.e(TAG, "Parse OrderInfo error: ${e.message}")
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. The restart
        // delivers a null intent, which shows the notification but plays nothing.
        return START_STICKY
    }

    /**
     * Returns null because the service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
