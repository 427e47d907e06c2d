/*
 * Runs a foreground service that, on each start, first puts up a notification through
 * startForeground and then reads the start intent's extras. The Intent under "data" is passed to
 * AudioRecordHelper's onActivityResult with request code 1 and RESULT_OK. Because the notification
 * step comes first, the service is already in the foreground when the helper receives the data.
 */
package com.belratro.common.voicerecord

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dalrivia.module.ibase.BaseApplication
import com.garrerix.im.utils.AppSystemUtil

class MyMediaScreenService : Service() {
    private var mResultCode: Int = 0
    private var mResultData: Intent? = null


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    // 创建通知栏
    fun createNotificationChannel() {
        val builder = NotificationCompat.Builder(BaseApplication.getInstances())
        builder.setSmallIcon(applicationInfo.icon)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification is shown only through a channel, and the channel id set
            // here has to match the id of the channel registered below.
            builder.setChannelId("notification_id")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager: NotificationManager = BaseApplication.getInstances().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel: NotificationChannel =AppSystemUtil.createDefaultChannel()
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notification: Notification = builder.build()
        // From API 26 the channel's settings decide sound, so this flag only matters on older
        // versions.
        notification.defaults = Notification.DEFAULT_SOUND
        // Every start reuses id 110, so repeated starts update one notification rather than adding
        // more.
        startForeground(110, notification)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification.
        stopForeground(true)
    }

    /**
     * 启动服务
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 1，显示通知
        createNotificationChannel()

        //2，获取参数
        if (intent != null) {
            // The helper always gets request code 1 and RESULT_OK, whatever this extra holds.
            mResultCode = intent.getIntExtra("code", -1)
            // Null when the extra is missing, and the helper is then handed null.
            mResultData = intent.getParcelableExtra("data")
            AudioRecordHelper.getInstance().onActivityResult(1, Activity.RESULT_OK, mResultData)
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
